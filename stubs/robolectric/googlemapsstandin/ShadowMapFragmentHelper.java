// Stand-in, under Robolectric, for the step where a SupportMapFragment loads Google Play services
// (its lifecycle helper's createDelegate: MapsInitializer, then the remote map fragment). There is no
// Play services here, so it only sets what MapsInitializer would take from it, the camera-update and
// bitmap-descriptor factories (StandInMap's), and makes no remote fragment; ShadowSupportMapFragment
// answers getMapAsync instead. Named in robolectric.properties (shadows=).
package googlemapsstandin;

import com.google.android.gms.dynamic.OnDelegateCreatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.maps.SupportMapFragment$zzb")
public class ShadowMapFragmentHelper {

    @Implementation
    protected void createDelegate(OnDelegateCreatedListener<?> listener) {
        StandInMap.installFactories();
    }
}
