package aero.panasonic.inflight.services.ifedataservice.aidl;

import aero.panasonic.inflight.crew.services.cmifileupload.FileUpload;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * ComponentFilterParcelable holds the list of file uploads of a component request.
 */

public class ComponentFilterParcelable implements Parcelable {


    private List<FileUpload> fileUploads;

    /**
     * Not written to or read from the parcel.
     */
    private long mTotalRequestSize;


    /**
     * Initialises java version with the default values.
     */
    public ComponentFilterParcelable() {
        fileUploads = new ArrayList<>();
    }

    /**
     * Initialises java version with the passed parcel.
     *
     * @param in the parcel to read from.
     */
    public ComponentFilterParcelable(Parcel in) {

        // Each FileUpload has to be a type Parcel.writeValue can write, or writeList fails.
        fileUploads = new ArrayList<>();
        // A null class loader uses the framework default when rebuilding the elements.
        in.readList(fileUploads, null);

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Constant for static variable CREATOR which initialises parcelable.
     */
    public static final Parcelable.Creator<ComponentFilterParcelable> CREATOR
            = new Parcelable.Creator<ComponentFilterParcelable>() {
        public ComponentFilterParcelable createFromParcel(Parcel in) {
            return new ComponentFilterParcelable(in);
        }

        public ComponentFilterParcelable[] newArray(int size) {
            return new ComponentFilterParcelable[size];
        }
    };

    public List<FileUpload> getFileUploads() {
        return fileUploads;
    }

    public void setFileUploads(List<FileUpload> fileUploads) {
        // Stores the list as given, without copying.
        this.fileUploads = fileUploads;
    }

    /**
     * This method is used to define how a class should be represented
     * as a string.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString() {
        return "ComponentFilterParcelable{" + "components="
                + getFileUploads() + "}";
    }

    @Override
    public void writeToParcel(Parcel in, int flags) {
        in.writeList(fileUploads);
    }


}
