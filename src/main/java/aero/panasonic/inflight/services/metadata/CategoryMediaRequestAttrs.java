package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.common.v2.PagingOption;

/**
 * Optional attributes of a category media request; the paging option is the one the requests read.
 */
public final class CategoryMediaRequestAttrs {

  private PagingOption mPagingOption;

  public PagingOption getPagingOption() {
    return mPagingOption;
  }

  public void setPagingOption(PagingOption pagingOption) {
    mPagingOption = pagingOption;
  }
}
