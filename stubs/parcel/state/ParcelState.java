// Adapter (stubs/): the parcelled object parcel.state.StateCreator builds (Play services' RootTelemetryConfiguration).
package parcel.state;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

/**
 * Parcelled settings: version (1), two switches (2, 3), a period (4) and a batch size (5).
 * The same layout as Play services' RootTelemetryConfiguration, which writes it.
 */
public class ParcelState extends RootTelemetryConfiguration {
    public ParcelState(int version, boolean flag2, boolean flag3, int value4, int value5) {
        super(version, flag2, flag3, value4, value5);
    }
}
