/*
 * Holds the parameters of a media text search and turns them into a MetadataFilterParcelable in
 * toParcelable(). Callers set fields through the setters. The conversion reshapes some of them:
 * match becomes 1 or 0, matchType is sent as its enum ordinal, and mediaType becomes a lowercase
 * string. State inherited from FilterBase also goes into the parcelable: flight identifiers,
 * paging, frequent flier tier and requested fields. clear() resets the text fields and match type
 * and drops paging, so a reused filter sends no stale offset or page size.
 */
package aero.panasonic.inflight.services.metadata;

import aero.panasonic.inflight.services.common.v2.MatchType;
import aero.panasonic.inflight.services.common.v2.PagingOption;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;

import java.util.Set;

public final class FilterMediaSearchByText extends FilterBase {
  private String              lang                = "";
  /**
   * Boxed, but only ever assigned FALSE or a primitive boolean, so unboxing in getMatch and
   * toParcelable never meets null.
   */
  private Boolean             match               = Boolean.FALSE;
  private String              seatClass           = "";
  private String              searchText          = "";
  private MediaType           mediaType;
  private MatchType           matchType;
  /**
   * Unlike the string fields above, starts as null until set or cleared.
   */
  private String              soundtrackLanguage;
  private String              subtitleLanguage;

  public void clear() {
    lang = "";
    match = Boolean.FALSE;
    seatClass = "";
    searchText = "";
    subtitleLanguage = "";
    soundtrackLanguage = "";
    matchType = null;
    // With paging cleared, toParcelable skips setting the start offset and page size.
    mPagingOption = null;
  }

  public String getLang() {
    return lang;
  }

  public boolean getMatch() {
    return match;
  }

  public MatchType getMatchType() {
    return matchType;
  }

  public MediaType getMediaType() {
    return mediaType;
  }

  public String getSearchText() {
    return searchText;
  }

  @Override
  public String getSeatClass() {
    return seatClass;
  }

  public String getSoundtrackLanguage() {
    return soundtrackLanguage;
  }

  public String getSubtitleLanguage() {
    return subtitleLanguage;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public void setMatch(boolean match) {
    this.match = match;
  }

  public void setMatchType(MatchType matchType) {
    this.matchType = matchType;
  }

  public void setMediaType(MediaType mediaType) {
    this.mediaType = mediaType;
  }

  public void setSearchText(String searchText) {
    this.searchText = searchText;
  }

  @Override
  public void setSeatClass(String seatClass) {
    this.seatClass = seatClass;
  }

  public void setSoundtrackLanguage(String soundtrackLanguage) {
    this.soundtrackLanguage = soundtrackLanguage;
  }

  public void setSubtilteLanguage(String subtitleLanguage) {
    this.subtitleLanguage = subtitleLanguage;
  }

  @Override
  public MetadataFilterParcelable toParcelable() {
    MetadataFilterParcelable parcelable = new MetadataFilterParcelable();
    parcelable.setFlightIdentifierAttrs(mFlightIdentifierAttrs);

    parcelable.setLang(lang);

    // The wire value is the constant's position in MatchType, so reordering that enum changes what
    // is sent; null leaves the parcelable's match type untouched.
    if (null != matchType) {
      parcelable.setMatchType(matchType.ordinal());
    }

    // Exact match is sent as an integer flag: true becomes 1 and false becomes 0.
    if (match) {
      parcelable.setExactMatch(1);
    }
    else {
      parcelable.setExactMatch(0);
    }

    // Only ALBUM, TV_EPISODE and MOVIE map to names, for example MOVIE to "movie". Any other
    // constant, or a null media type, sends an empty string.
    if (null != mediaType) {
      switch (mediaType) {
      case ALBUM:
        parcelable.setMediaType("album");
        break;
      case TV_EPISODE:
        parcelable.setMediaType("tv");
        break;
      case MOVIE:
        parcelable.setMediaType("movie");
        break;
      default:
        parcelable.setMediaType("");
        break;
      }
    }
    else {
      parcelable.setMediaType("");
    }
    parcelable.setSeatClass(seatClass);
    parcelable.setSearchText(searchText);

    // Offset and page size are copied together, and only when a paging option exists.
    if (mPagingOption != null) {
      parcelable.setStartOffset(mPagingOption.getStartOffset());
      parcelable.setPageSize(mPagingOption.getPageSize());
    }

    parcelable.setSubtitleLanguage(subtitleLanguage);
    parcelable.setSoundtrackLanguage(soundtrackLanguage);

    parcelable.setFrequentFlierTier(mFrequentFlierTier);

    // A null or empty set sends nothing; otherwise the field names are joined into one
    // comma-separated string.
    if (mRequestedFields != null && !mRequestedFields.isEmpty()) {
      parcelable.setRequestedFields(join(mRequestedFields,","));
    }
    return parcelable;
  }
}
