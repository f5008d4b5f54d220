package parcel.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Unpacks a ParcelState from a SafeParcelable-format parcel.
 */
public final class StateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is where this object's payload ends, and the loop below reads only up
        // to it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel keep these defaults: false for the booleans and 0 for the
        // ints.
        boolean booleanField3 = false;
        boolean booleanField2 = booleanField3;
        int intField1 = 0;
        int intField5 = intField1;
        int intField4 = intField5;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intField1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    booleanField2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    booleanField3 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    intField4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    intField5 = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped so that a parcel carrying extra fields still
                    // parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere other than the payload end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelState(intField1, booleanField2, booleanField3, intField4, intField5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelState[size];
    }
}
