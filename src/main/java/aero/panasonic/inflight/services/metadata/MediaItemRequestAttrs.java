/*
 * Mutable holder for the paging option, seat class and selected field set of a media item request.
 * All three start as null.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.common.v2.PagingOption;

import java.util.Set;

public final class MediaItemRequestAttrs {

  private PagingOption mPagingOption;
  /**
   * Package-private with no getter, so same-package code reads it directly.
   */
  String mSeatClass;
  private Set<String> selectedFields;

  public PagingOption getPagingOption() {
    return mPagingOption;
  }

  public void setPagingOption(PagingOption pagingOption) {
    mPagingOption = pagingOption;
  }

  public Set<String> getSelectedFields() { return selectedFields; }

  public void setSeatClass(String seatClass) {
    mSeatClass = seatClass;
  }

  public void setSelectedFields(Set<String> fields) { selectedFields = fields; }
}
