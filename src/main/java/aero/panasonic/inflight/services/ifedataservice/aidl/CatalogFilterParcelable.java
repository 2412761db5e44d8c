/*
 * Holds the filter values of a catalog request and passes them between processes as an Android
 * Parcelable. Values come in through setters or through the Parcel constructor. That constructor
 * must read strings, ints and the item id list in exactly the order writeToParcel writes them, and
 * both sides end with a Bundle of SKU-to-quantity entries. getJsonArrayOfInventoryPush also turns
 * those SKU quantities into a JSON array string. New instances start with empty strings, an empty
 * list and map, and Integer.MIN_VALUE in the three int fields.
 */
package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Catalog filter parcelable holds the filter parameters of a catalog request,
 * like seat class, language, catalog id, category id, etc.
 */

public class CatalogFilterParcelable implements Parcelable {

    private static final String TAG = CatalogFilterParcelable.class.getSimpleName();

    private String imageUrl;
    private String seatClass;
    private String lang;
    private String catalogId;
    private String categoryId;
    private List<String> itemIds;
    private String sku;
    private String title;
    private int adjustmentValue;
    private String text;
    private int lowPrice;
    private int highPrice;
    private String currency;


    /**
     * JSON keys used in each object of the array built by getJsonArrayOfInventoryPush.
     */
    private static final String CREW_CAT_INV_PUSH_SKU = "sku";
    private static final String CREW_CAT_INV_PUSH_QUANTITY = "quantity";

    /**
     * Maps each SKU to its quantity; the parcel carries it as a Bundle of ints keyed by SKU.
     */
    private Map<String, Integer> skuWithQuantity;

    /**
     * Initialises java version with the default values.
     */
    public CatalogFilterParcelable() {

        seatClass = "";
        lang = "";
        catalogId = "";
        categoryId = "";
        itemIds = new ArrayList<>();

        imageUrl = "";
        sku = "";
        title = "";
        // adjustmentValue, lowPrice and highPrice default to Integer.MIN_VALUE rather than 0, so a
        // zero set by a caller stays distinguishable from the default.
        adjustmentValue = Integer.MIN_VALUE;
        text = "";
        lowPrice = Integer.MIN_VALUE;
        highPrice = Integer.MIN_VALUE;
        currency = "";

        skuWithQuantity = new HashMap<String, Integer>();
    }

    /**
     * Initialises java version with the passed parcel.
     *
     * @param in the parcel to read from.
     */
    public CatalogFilterParcelable(Parcel in) {

        // Fields are read in the same order writeToParcel writes them; reordering one side without
        // the other shifts every later field.
        this.seatClass = in.readString();

        this.lang = in.readString();

        this.catalogId = in.readString();

        this.categoryId = in.readString();

        // readStringList fills an existing list, so the list must be created first.
        this.itemIds = new ArrayList<>();
        in.readStringList(itemIds);

        this.imageUrl = in.readString();

        this.sku = in.readString();

        this.title = in.readString();

        this.adjustmentValue = in.readInt();

        this.text = in.readString();

        this.lowPrice = in.readInt();

        this.highPrice = in.readInt();

        this.currency = in.readString();

        // The Bundle comes last because writeToParcel writes it last; each key becomes a SKU and
        // its int value the quantity.
        Bundle inBoundleObj = in.readBundle();

        this.skuWithQuantity = new HashMap<String, Integer>();
        for (String key : inBoundleObj.keySet()) {
            skuWithQuantity.put(key, (Integer) inBoundleObj.getInt(key));
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    public int getAdjustment() {
        return this.adjustmentValue;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCurrency() {
        return this.currency;
    }

    public int getHighPrice() {
        return this.highPrice;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public List<String> getItemIds() {
        return itemIds;
    }

    /**
     * Method to get a string with JSON array of the items passed for inventory push.
     *
     * @return String with JSON array
     */
    public String getJsonArrayOfInventoryPush() {
        JSONArray jsonArray = new JSONArray();
        try {
            // A null or empty map skips the loop, so the method returns "[]".
            if ((skuWithQuantity != null) && (!skuWithQuantity.isEmpty())) {
                JSONObject jsonObject = null;
                // Builds one object per entry, in the map's iteration order; for example {A1=3}
                // gives [{"sku":"A1","quantity":3}].
                for (Map.Entry<String, Integer> it : skuWithQuantity.entrySet()) {
                    jsonObject = new JSONObject();
                    jsonObject.put(CREW_CAT_INV_PUSH_SKU, it.getKey());
                    jsonObject.put(CREW_CAT_INV_PUSH_QUANTITY, it.getValue());
                    jsonArray.put(jsonObject);
                }
                Log.v(TAG, "getJsonArrayOfInventoryPush() " + jsonArray.toString());
            }
        } catch (JSONException jsE) {
            Log.exception(jsE);
        }

        return jsonArray.toString();
    }

    public String getLanguage() {
        return lang;
    }

    public int getLowPrice() {
        return this.lowPrice;
    }

    public String getSeatClass() {
        return seatClass;
    }

    public String getSku() {
        return this.sku;
    }

    public Map<String, Integer> getSkuWithQuantity() {
        return this.skuWithQuantity;
    }

    public String getText() {
        return this.text;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAdjustment(int adjustment) {
        this.adjustmentValue = adjustment;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setHighPrice(int highPrice) {
        this.highPrice = highPrice;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setItemIds(List<String> itemIds) {
        // The list is copied, so later changes to the caller's list do not reach this object.
        this.itemIds = new ArrayList<>(itemIds);
    }

    public void setLanguage(String lang) {
        this.lang = lang;
    }

    public void setLowPrice(int lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setSkuWithQuantity(Map<String, Integer> skuWithQuantityMap) {
        // Unlike setItemIds, this stores the map as given without copying it, so later changes by
        // the caller appear in the JSON and in the parcel.
        this.skuWithQuantity = skuWithQuantityMap;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * This method is used to define how a class should be represented
     * as a string.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString() {
        // getItemIds() and getSku() are dereferenced here, so both must be non-null when this
        // runs.
        return "ShoppingFilterParcelable {"
                + "seatClass=" + seatClass
                + ", lang=" + getLanguage()
                + ", catalogId=" + getCatalogId()
                + ", categoryId=" + getCategoryId()
                + ", itemIds=" + getItemIds().toString()
                + ", imageUrl=" + getImageUrl()
                + ", sku=" + getSku().toString()
                + ", title=" + getTitle()
                + ", adjustmentValue=" + getAdjustment()
                + ", text=" + getText()
                + ", low price=" + getLowPrice()
                + ", high price=" + getHighPrice()
                + ", currency=" + getCurrency()
                + ", SkuWithQuantity=" + skuWithQuantity
                + " }";
    }

    @Override
    public void writeToParcel(Parcel in, int flags) {
        in.writeString(seatClass);

        in.writeString(lang);

        in.writeString(catalogId);

        in.writeString(categoryId);

        in.writeStringList(itemIds);

        in.writeString(imageUrl);

        in.writeString(sku);

        in.writeString(title);

        in.writeInt(adjustmentValue);

        in.writeString(text);

        in.writeInt(lowPrice);

        in.writeInt(highPrice);

        in.writeString(currency);

        // Quantities go into a Bundle keyed by SKU, which the Parcel constructor unpacks with
        // getInt.
        Bundle outBoundleObj = new Bundle();

        Iterator it = skuWithQuantity.entrySet().iterator();

        while (it.hasNext()) {

            Map.Entry<String, Integer> pair = (Map.Entry<String, Integer>) it.next();
            outBoundleObj.putInt(pair.getKey(), pair.getValue());

        }

        in.writeBundle(outBoundleObj);
    }

    /**
     * Constant for static variable CREATOR which initialises parcelable.
     */
    public static final Parcelable.Creator<CatalogFilterParcelable> CREATOR
            = new Parcelable.Creator<CatalogFilterParcelable>() {
        // Delegates to the Parcel constructor, which reads the fields in writeToParcel's order.
        public CatalogFilterParcelable createFromParcel(Parcel in) {
            return new CatalogFilterParcelable(in);
        }

        public CatalogFilterParcelable[] newArray(int size) {
            return new CatalogFilterParcelable[size];
        }
    };

}
