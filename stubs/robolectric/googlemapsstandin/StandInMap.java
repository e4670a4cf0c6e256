// Stand-in for the map renderer that Google Play services provides on a phone (the remote
// IGoogleMapDelegate behind com.google.android.gms.maps.GoogleMap, with its markers, polylines and
// polygons, and the camera-update and bitmap-descriptor factories that MapsInitializer sets).
// Robolectric has no Play services, so ShadowSupportMapFragment hands the app a real GoogleMap
// over this delegate. It draws nothing: it keeps what the app draws (markers with their position,
// title, rotation and icon; polylines with their points and colour; polygons; camera moves; map
// type; traffic) so that a run can read it, and it calls the app's listeners for a tap.
package googlemapsstandin;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzc;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.VisibleRegion;

import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInMap {

    /** The map behind a SupportMapFragment the app has asked for (getMapAsync). */
    public static StandInMap of(Fragment mapFragment) {
        return ((ShadowSupportMapFragment) Shadow.extract((SupportMapFragment) mapFragment)).map;
    }

    final IGoogleMapDelegate delegate;
    private final Map<String, Object> values = new HashMap<>();
    private final List<Drawn> markers = new ArrayList<>();
    private final List<Drawn> polylines = new ArrayList<>();
    private final List<Drawn> polygons = new ArrayList<>();
    private final List<CameraPosition> cameraMoves = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    StandInMap() {
        values.put("CameraPosition", new CameraPosition(new LatLng(0, 0), 2, 0, 0));
        values.put("MaxZoomLevel", 21f);
        values.put("MinZoomLevel", 2f);
        values.put("UiSettings", new Drawn(IUiSettingsDelegate.class, null, null).proxy);
        LatLngBounds world = new LatLngBounds(new LatLng(-85, -180), new LatLng(85, 179.999999));
        VisibleRegion region = new VisibleRegion(world.southwest, new LatLng(-85, 179.999999),
                new LatLng(85, -180), world.northeast, world);
        // The visible region stays the whole world whatever the camera does, while a real map's
        // projection follows the camera.
        Drawn projection = new Drawn(IProjectionDelegate.class, null, null);
        projection.values.put("VisibleRegion", region);
        values.put("Projection", projection.proxy);
        delegate = (IGoogleMapDelegate) Proxy.newProxyInstance(IGoogleMapDelegate.class.getClassLoader(),
                new Class<?>[]{IGoogleMapDelegate.class}, this::onMapCall);
    }

    // ---- what a run reads ----

    /** A GoogleMap over this map, to read its map type, traffic and camera. */
    public GoogleMap map() {
        return new GoogleMap(delegate);
    }

    public List<Marker> markers() {
        List<Marker> list = new ArrayList<>();
        for (Drawn drawn : markers) {
            list.add(new Marker((com.google.android.gms.internal.maps.zzt) drawn.proxy));
        }
        return list;
    }

    public List<Polyline> polylines() {
        List<Polyline> list = new ArrayList<>();
        for (Drawn drawn : polylines) {
            list.add(new Polyline((com.google.android.gms.internal.maps.zzz) drawn.proxy));
        }
        return list;
    }

    public List<Polygon> polygons() {
        List<Polygon> list = new ArrayList<>();
        for (Drawn drawn : polygons) {
            list.add(new Polygon((com.google.android.gms.internal.maps.zzw) drawn.proxy));
        }
        return list;
    }

    /** What the marker's icon was made from: a resource id, a Bitmap, a hue, or "defaultMarker". */
    public Object icon(Marker marker) {
        return ((Drawn) Proxy.getInvocationHandler(find(marker))).values.get("Icon");
    }

    /** Every camera position the app moved or animated to, oldest first. */
    public List<CameraPosition> cameraMoves() {
        return cameraMoves;
    }

    // ---- what a user does ----

    public void tap(LatLng point) {
        fire("OnMapClickListener", point);
    }

    public void clickInfoWindow(Marker marker) {
        fire("OnInfoWindowClickListener", find(marker));
    }

    private Object find(Marker marker) {
        for (Drawn drawn : markers) {
            if (new Marker((com.google.android.gms.internal.maps.zzt) drawn.proxy).equals(marker)) {
                return drawn.proxy;
            }
        }
        throw new IllegalArgumentException("not on this map: " + marker);
    }

    /** Calls the listener the app set with set<name> (its one method). */
    private void fire(String name, Object... arguments) {
        Object listener = values.get(name);
        if (listener == null) {
            return;
        }
        try {
            for (Method setter : IGoogleMapDelegate.class.getMethods()) {
                if (setter.getName().equals("set" + name)) {
                    setter.getParameterTypes()[0].getDeclaredMethods()[0].invoke(listener, arguments);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- the delegate ----

    private Object onMapCall(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        switch (name) {
            case "addMarker":
                return new Drawn(com.google.android.gms.internal.maps.zzt.class, markers, args[0]).proxy;
            case "addPolyline":
                return new Drawn(com.google.android.gms.internal.maps.zzz.class, polylines, args[0]).proxy;
            case "addPolygon":
                return new Drawn(com.google.android.gms.internal.maps.zzw.class, polygons, args[0]).proxy;
            case "clear":
                markers.clear();
                polylines.clear();
                polygons.clear();
                return null;
            case "moveCamera":
            case "animateCamera":
            case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                // The camera jumps to the new position at once and every move, animated or not, is
                // recorded; a real map animates over time, and a later move can cancel that
                // animation.
                CameraPosition position = move((CameraPosition) values.get("CameraPosition"),
                        (Object[]) ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                values.put("CameraPosition", position);
                cameraMoves.add(position);
                Object callback = args[args.length - 1];
                // The callback's onFinish and the camera-idle listener are posted to the main
                // looper rather than run at once, so a run must let that looper run to see them;
                // on a device they follow the animation's end.
                main.post(() -> {
                    if (callback instanceof zzc) {
                        try {
                            ((zzc) callback).onFinish();
                        } catch (android.os.RemoteException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    fire("OnCameraIdleListener");
                });
                return null;
            default:
                return record(values, method, args, proxy);
        }
    }

    private static CameraPosition move(CameraPosition c, Object[] update) {
        Object[] a = (Object[]) update[1];
        switch ((String) update[0]) {
            case "newCameraPosition":
                return (CameraPosition) a[0];
            case "newLatLng":
                return new CameraPosition((LatLng) a[0], c.zoom, c.tilt, c.bearing);
            case "newLatLngZoom":
                return new CameraPosition((LatLng) a[0], (Float) a[1], c.tilt, c.bearing);
            // The bounds only move the centre and the zoom is kept, unlike GoogleMap, which picks
            // the zoom that fits the bounds, with any padding, into the view.
            case "newLatLngBounds":
            case "newLatLngBoundsWithSize":
                return new CameraPosition(((LatLngBounds) a[0]).getCenter(), c.zoom, c.tilt, c.bearing);
            // Zoom steps are not clamped to MinZoomLevel and MaxZoomLevel here as a real map's
            // zoom is, so from zoom 21 zoomIn gives 22.
            case "zoomIn":
                return new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing);
            case "zoomOut":
                return new CameraPosition(c.target, c.zoom - 1, c.tilt, c.bearing);
            case "zoomTo":
                return new CameraPosition(c.target, (Float) a[0], c.tilt, c.bearing);
            case "zoomBy":
            case "zoomByWithFocus":
                return new CameraPosition(c.target, c.zoom + (Float) a[0], c.tilt, c.bearing);
            default: // scrollBy: there are no pixels here
                return c;
        }
    }

    /** set<X>(v) keeps v under X; get<X>() and is<X>() give it back. */
    static Object record(Map<String, Object> values, Method method, Object[] args, Object proxy) {
        String name = method.getName();
        if (name.equals("equals")) {
            return proxy == args[0];
        }
        if (name.equals("hashCode")) {
            return System.identityHashCode(proxy);
        }
        if (name.equals("toString")) {
            return method.getDeclaringClass().getSimpleName() + values;
        }
        if (name.startsWith("set") && args != null && args.length == 1) {
            values.put(name.substring(3), args[0]);
        } else if (name.startsWith("set") && args != null) {
            values.put(name.substring(3), args);
        } else if (name.startsWith("get") || name.startsWith("is")) {
            Object value = values.get(name.substring(name.startsWith("is") ? 2 : 3));
            if (value != null) {
                return value;
            }
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        // An unset int reads 0, so getMapType before any setMapType gives 0 (MAP_TYPE_NONE), where
        // a real map starts as MAP_TYPE_NORMAL.
        if (type == int.class) {
            return 0;
        }
        if (type == float.class) {
            return 0f;
        }
        return null;
    }

    /** One marker, polyline or polygon the app added (or a settings object): keeps what was set. */
    static final class Drawn implements InvocationHandler {
        final Map<String, Object> values = new HashMap<>();
        final List<Drawn> list;
        final Object proxy;

        Drawn(Class<?> type, List<Drawn> list, Object options) {
            this.list = list;
            proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this);
            if (options != null) {
                for (Method getter : options.getClass().getMethods()) {
                    String name = getter.getName();
                    if (getter.getParameterCount() == 0 && !name.equals("getClass")
                            && (name.startsWith("get") || name.startsWith("is"))) {
                        try {
                            Object value = getter.invoke(options);
                            values.put(name.substring(name.startsWith("is") ? 2 : 3),
                                    value instanceof List ? new ArrayList<>((List<?>) value)
                                            : value instanceof BitmapDescriptor
                                            ? ObjectWrapper.unwrap(((BitmapDescriptor) value).zzb()) : value);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                list.add(this);
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            int count = args == null ? 0 : args.length;
            if ((name.equals("zzj") || name.equals("zzb")) && count == 1) { // the delegates' equals
                return proxy == args[0];
            }
            if (name.equals("zzj")) { // hashCode
                return System.identityHashCode(proxy);
            }
            switch (name) {
                case "remove":
                    list.remove(this);
                    return null;
                case "getId":
                    return "m" + System.identityHashCode(proxy);
                case "showInfoWindow":
                case "hideInfoWindow":
                    values.put("InfoWindowShown", name.equals("showInfoWindow"));
                    return null;
                case "zzg": // Marker.setIcon
                    values.put("Icon", ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                    return null;
                case "zze": // setTag
                    values.put("Tag", ObjectWrapper.unwrap((IObjectWrapper) args[0]));
                    return null;
                case "zzk": // getTag
                    return ObjectWrapper.wrap(values.get("Tag"));
                default:
                    return record(values, method, args, proxy);
            }
        }
    }

    /** What MapsInitializer would take from Play services: the camera-update and bitmap factories. Each
     *  update or descriptor wraps what it was made from, which the map reads back. */
    static void installFactories() {
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) Proxy.newProxyInstance(
                ICameraUpdateFactoryDelegate.class.getClassLoader(), new Class<?>[]{ICameraUpdateFactoryDelegate.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? null
                        : ObjectWrapper.wrap(new Object[]{method.getName(), args == null ? new Object[0] : args})));
        BitmapDescriptorFactory.zza((com.google.android.gms.internal.maps.zze) Proxy.newProxyInstance(
                com.google.android.gms.internal.maps.zze.class.getClassLoader(),
                new Class<?>[]{com.google.android.gms.internal.maps.zze.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? null
                        : ObjectWrapper.wrap(args == null ? "defaultMarker" : args[0])));
    }
}
