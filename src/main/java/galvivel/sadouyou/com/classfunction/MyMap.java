/*
 * Finds the phone's position and the distance between two points, with a set simulated point
 * taking precedence over the device. The pair 0,0 stands for no position throughout.
 */
package galvivel.sadouyou.com.classfunction;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class MyMap {

    //手机当前位置 [纬度, 经度]；没有定位权限时抛出 SecurityException
    public static double[] getlatlon(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are asked, and the most recent last-known fix wins.
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        if (best == null) return new double[]{0, 0};
        return new double[]{best.getLatitude(), best.getLongitude()};
    }

    //GpsSet 设置过的模拟位置优先，否则手机位置，都没有时 0,0
    public static double[] getselflatlon(Context context) {
        // Either coordinate being non-zero counts as set, so a simulated point exactly at 0,0 is
        // ignored.
        if (ChangLiang.selflat != 0 || ChangLiang.selflon != 0) {
            return new double[]{ChangLiang.selflat, ChangLiang.selflon};
        }
        try {
            return getlatlon(context);
        } catch (Exception e) {
            return new double[]{0, 0};
        }
    }

    //两点距离，公里
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dlat = Math.toRadians(lat2 - lat1);
        double dlon = Math.toRadians(lon2 - lon1);
        // Haversine formula on a sphere of radius 6371 km.
        double a = Math.sin(dlat / 2) * Math.sin(dlat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dlon / 2) * Math.sin(dlon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    //显示距离：不到1公里用米，否则公里保留1位小数
    public static String showjuli(double lat1, double lon1, double lat2, double lon2) {
        double km = distance(lat1, lon1, lat2, lon2);
        // 0.4567 km prints as "457m"; 12.345 km prints as "12.3km".
        if (km < 1) return Math.round(km * 1000) + "m";
        return MyFunction.xiaoshu(km, 1) + "km";
    }
}
