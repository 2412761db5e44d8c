/*
 * Carries a content-discovery query across an Android Parcel: a request type, a seat class, and a
 * set of string and int filters for paging, sorting, matching and tree depth. Callers build one
 * with the two-argument constructor, which fills every other field with an empty string or a fixed
 * default, and then adjust it through the setters. writeToParcel flattens the fields in a fixed
 * order, and CREATOR rebuilds an instance through the Parcel constructor, which reads them back in
 * that same order. The request type travels as the numeric id from getRequestTypeId and is mapped
 * back to a RequestType by getRequestTypeById.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.RequestType;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentDiscoveryRequestParcelable implements Parcelable {

	/**
	 * Must be non-null when writeToParcel runs, since getRequestTypeId is called on it there.
	 */
	private RequestType requestType;
	/**
	 * restricts all results to the seat class specified in this parameter.
	 */
	private String seatClass;

	/**
	 * content name to look up.
	 */
	private String contentName;

	/**
	 * pointer representing where in the hierarchy to begin searching for
	 * available content.
	 */
	private String rootCategory;

	/**
	 * filter content by the specified format
	 */
	private String format;

	/**
	 * string list of optional fields in the response
	 */
	private String requestedFields;

	/**
	 * filter down images by size
	 */
	private String imageSizeSelector;
	/**
	 * filter down images by resolution
	 */
	private String imageResolution;

	/**
	 * filter for only one specified content type
	 */
	private String contentType;

	/**
	 * apply localization.
	 */
	private String lang;

	/**
	 * list of tags to match for
	 */
	private String tags;

	/**
	 * name of the field to be used for ordering the output
	 */
	private String orderBy;

	/**
	 * sets the order of output
	 */
	private String sortOrder;

	/**
	 * offset which acts as the beginning item for paging
	 */
	private int startOffset;

	/**
	 * number of results per page
	 */
	private int pageSize;

	/**
	 * how the contentName is matched
	 */
	private int matchType;

	/**
	 * string of one or more contentGuids to look up
	 */
	private String contentUriList;

	/**
	 * restrict the set of results to be from a particular price category.
	 **/
	private String price;

	/**
	 * string of one or more category tags
	 */
	private String tagNames;

	/**
	 * a free text query
	 */
	private String text;
	/**
	 * filter results that match the provided filter
	 */
	private String searchFilter;

	/**
	 * depth of the category tree hierarchy to include
	 */
	private int treeDepth;

	/**
	 * format version.
	 */
	private String formatVersion;

	/**
	 * Sets no defaults of its own: every field comes from readFromParcel, so the parcel must have
	 * been produced by writeToParcel of this class.
	 */
	public ContentDiscoveryRequestParcelable(Parcel source) {
		readFromParcel(source);
	}

	/**
	 * Apart from the two arguments, strings start as empty and numbers take fixed values:
	 * startOffset 0, pageSize 150, and matchType and treeDepth -1. A request built here and sent
	 * unchanged therefore asks for the first 150 items.
	 */
	public ContentDiscoveryRequestParcelable(RequestType requestType, String seatClass) {
		super();
		this.requestType = requestType;
		this.seatClass = seatClass;
		// Empty strings rather than null mean the receiver reads back "" for any filter the caller
		// never set, unless a setter later stores null.
		this.contentName = "";
		this.rootCategory = "";
		this.format = "";
		this.requestedFields = "";
		this.imageSizeSelector = "";
		this.imageResolution = "";
		this.contentType = "";
		this.lang = "";
		this.tags = "";
		this.orderBy = "";
		this.sortOrder = "";
		this.startOffset = 0;
		this.pageSize = 150;
		this.matchType = -1;
		this.contentUriList = "";
		this.price = "";
		this.tagNames = "";
		this.text = "";
		this.searchFilter = "";
		this.treeDepth = -1;
		this.formatVersion = "";
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the fields is a file descriptor.
		return 0;
	}

	public String getContentName() {
		return contentName;
	}

	public String getContentType() {
		return contentType;
	}

	public String getContentUriList() {
		return contentUriList;
	}

	public String getFormat() {
		return format;
	}

	public String getFormatVersion() {
		return formatVersion;
	}

	public String getImageResolution() {
		return imageResolution;
	}

	public String getImageSizeSelector() {
		return imageSizeSelector;
	}

	public String getLang() {
		return lang;
	}

	public int getMatchType() {
		return matchType;
	}

	public String getOrderBy() {
		return orderBy;
	}

	public int getPageSize() {
		return pageSize;
	}

	public String getPrice() {
		return price;
	}

	public RequestType getRequestType() {
		return requestType;
	}

	public String getRequestedFields() {
		return requestedFields;
	}

	public String getRootCategory() {
		return rootCategory;
	}

	public String getSearchFilter() {
		return searchFilter;
	}

	public String getSeatClass() {
		return seatClass;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public String getTagNames() {
		return tagNames;
	}

	public String getTags() {
		return tags;
	}

	public String getText() {
		return text;
	}

	public int getTreeDepth() {
		return treeDepth;
	}

	/**
	 * Reads 23 values in exactly the order writeToParcel writes them: the type id, twelve strings,
	 * three ints, five strings, one int and one string. Adding, removing or moving a field on one
	 * side only shifts every later value into the wrong field.
	 */
	public void readFromParcel(Parcel _source) {
		this.requestType = RequestType
				.getRequestTypeById(_source.readInt());
		this.seatClass = _source.readString();
		this.contentName = _source.readString();
		this.rootCategory = _source.readString();
		this.format = _source.readString();
		this.requestedFields = _source.readString();
		this.imageSizeSelector = _source.readString();
		this.imageResolution = _source.readString();
		this.contentType = _source.readString();
		this.lang = _source.readString();
		this.tags = _source.readString();
		this.orderBy = _source.readString();
		this.sortOrder = _source.readString();
		// These three ints sit between sortOrder and contentUriList in the stream, so their
		// relative order must stay startOffset, pageSize, matchType.
		this.startOffset = _source.readInt();
		this.pageSize = _source.readInt();
		this.matchType = _source.readInt();
		this.contentUriList = _source.readString();
		this.price = _source.readString();
		this.tagNames = _source.readString();
		this.text = _source.readString();
		this.searchFilter = _source.readString();
		this.treeDepth = _source.readInt();
		this.formatVersion = _source.readString();
		
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setContentUriList(String contentUriList) {
		this.contentUriList = contentUriList;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setFormatVersion(String formatVersion) {
		this.formatVersion = formatVersion;
	}

	public void setImageResolution(String imageResolution) {
		this.imageResolution = imageResolution;
	}

	public void setImageSizeSelector(String imageSizeSelector) {
		this.imageSizeSelector = imageSizeSelector;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * Stored as given with no range check, so 0 or a negative size passes through to the receiver.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRequestType(RequestType requestType) {
		this.requestType = requestType;
	}

	public void setRequestedFields(String requestedFields) {
		this.requestedFields = requestedFields;
	}

	public void setRootCategory(String rootCategory) {
		this.rootCategory = rootCategory;
	}

	public void setSearchFilter(String searchFilter) {
		this.searchFilter = searchFilter;
	}

	public void setSeatClass(String seatClass) {
		this.seatClass = seatClass;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setStartOffset(int startOffset) {
		this.startOffset = startOffset;
	}

	public void setTagNames(String tagNames) {
		this.tagNames = tagNames;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTreeDepth(int treeDepth) {
		this.treeDepth = treeDepth;
	}

	@Override
	public String toString() {
		// Only seatClass is shown; the other filters are left out of the text.
		StringBuilder sb = new StringBuilder();
		sb.append("ContentDiscoveryRequestParcelable [seatClass=");
		sb.append(seatClass);
		sb.append("]");
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel _dest, int flag) {
		// The enum is written as its id rather than by name, so readFromParcel can map it back
		// through getRequestTypeById.
		_dest.writeInt(requestType.getRequestTypeId());
		_dest.writeString(seatClass);
		_dest.writeString(contentName);
		_dest.writeString(rootCategory);
		_dest.writeString(format);
		_dest.writeString(requestedFields);
		_dest.writeString(imageSizeSelector);
		_dest.writeString(imageResolution);
		_dest.writeString(contentType);
		_dest.writeString(lang);
		_dest.writeString(tags);
		_dest.writeString(orderBy);
		_dest.writeString(sortOrder);
		_dest.writeInt(startOffset);
		_dest.writeInt(pageSize);
		_dest.writeInt(matchType);
		_dest.writeString(contentUriList);
		_dest.writeString(price);
		_dest.writeString(tagNames);
		_dest.writeString(text);
		_dest.writeString(searchFilter);
		_dest.writeInt(treeDepth);
		_dest.writeString(formatVersion);		
	}

	/**
	 * Android looks up this static field to unmarshal the class; createFromParcel hands the parcel
	 * to the Parcel constructor.
	 */
	public static final Creator<ContentDiscoveryRequestParcelable> CREATOR = new Creator<ContentDiscoveryRequestParcelable>() {

		@Override
		public ContentDiscoveryRequestParcelable createFromParcel(
				Parcel _source) {
			return new ContentDiscoveryRequestParcelable(_source);
		}

		@Override
		public ContentDiscoveryRequestParcelable[] newArray(int _size) {
			// Returns an array of the given size whose slots are all null, for the framework to
			// fill.
			return new ContentDiscoveryRequestParcelable[_size];// return array
			// of our
			// parcels
		}
	};
}
