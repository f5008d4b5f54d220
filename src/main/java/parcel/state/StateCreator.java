/*
 * Reads a parcel field by field. The object header gives the end position, and each field header's
 * id chooses which of five values it fills. Unknown ids are skipped, so parcels that carry extra
 * fields still decode. After the loop the reader checks that it stopped exactly at the end, and
 * only then builds the configuration.
 */
package parcel.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Unpacks a RootTelemetryConfiguration from a SafeParcelable-format parcel.
 */
public final class StateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each value starts as false or 0, so a field missing from the parcel keeps that default;
        // the chained assignments only copy those zeros.
        boolean methodTimingTelemetryEnabled = false;
        boolean methodInvocationTelemetryEnabled = methodTimingTelemetryEnabled;
        int version = 0;
        int maxMethodInvocationsInBatch = version;
        int batchPeriodMillis = maxMethodInvocationsInBatch;
        // Each read call moves dataPosition past its field, which is what brings the loop to end.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    methodInvocationTelemetryEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    methodTimingTelemetryEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    batchPeriodMillis = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    maxMethodInvocationsInBatch = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Moves past this field's data, so the next readHeader starts at a field
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails when the position is not exactly end, for example when the last field runs past
        // the object's declared size.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments follow field id order, 1 through 5.
        return new RootTelemetryConfiguration(version, methodInvocationTelemetryEnabled, methodTimingTelemetryEnabled, batchPeriodMillis, maxMethodInvocationsInBatch);
    }

    @Override
    public final Object[] newArray(int size) {
        // Creates an array of the concrete type, although the return type is declared as Object[].
        return new RootTelemetryConfiguration[size];
    }
}
