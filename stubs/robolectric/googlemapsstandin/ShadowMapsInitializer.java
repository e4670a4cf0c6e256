// Stand-in, under Robolectric, for MapsInitializer, which on a phone takes the camera-update and
// bitmap-descriptor factories from Google Play services: it sets StandInMap's instead. Named in
// robolectric.properties (shadows=).
package googlemapsstandin;

import android.content.Context;

import com.google.android.gms.maps.MapsInitializer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MapsInitializer.class)
public class ShadowMapsInitializer {

    @Implementation
    public static int initialize(Context context) {
        StandInMap.installFactories();
        return 0;
    }
}
