/*
 * Shared helpers for the screens: two encryption paths, lenient readers for Gson values, date and
 * text checks, and small dialog and keyboard helpers. jiami hides values sent to the server with a
 * key derived from a fixed string, while mimajiami and getmima keep the stored password under a
 * keystore key that both reach through mimakey. The json readers accept numbers or strings,
 * because Gson yields numbers as Double, and fall back to a default.
 */
package galvivel.sadouyou.com.classfunction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import galvivel.sadouyou.com.R;

public class MyFunction {

    //加密提交给服务器的值：AES（密钥取自 ChangLiang.mimakey 的 SHA-256 前16字节），再 Base64。null 得到 ""
    public static String jiami(String str) {
        if (str == null) return "";
        try {
            // ECB takes no IV, so equal inputs always give equal ciphertext.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, aeskey());
            return Base64.encodeToString(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return str;
        }
    }

    private static SecretKeySpec aeskey() throws Exception {
        // SHA-256 gives 32 bytes and only the first 16 are kept, an AES-128 key rebuilt on every
        // call.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(ChangLiang.mimakey.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, 0, 16, "AES");
    }

    //存入本机的密码只存密文：Android 密钥库里的 AES 密钥（GCM），IV 在前，再 Base64。加密不了时为 null
    public static String mimajiami(String mima) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, mimakey());
            // The cipher picks a fresh IV on each call; it is stored in front of the ciphertext
            // because getmima reads the first 12 bytes back as the IV.
            byte[] iv = cipher.getIV();
            byte[] mi = cipher.doFinal(mima.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[iv.length + mi.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(mi, 0, all, iv.length, mi.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    //本机存的密码（memberdata 的 "mima"）解密后的明文；没有或解不开时为 null
    public static String getmima(SharedPreferences shared) {
        String str = shared.getString("mima", null);
        if (str == null) return null;
        try {
            byte[] all = Base64.decode(str, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // A 128-bit tag is checked, so a changed string or a replaced keystore key throws here
            // and the method returns null.
            cipher.init(Cipher.DECRYPT_MODE, mimakey(), new GCMParameterSpec(128, all, 0, 12));
            // Everything after the IV, ciphertext and tag together, is handed to doFinal.
            return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKey mimakey() throws Exception {
        KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
        ks.load(null);
        // The key is created once under alias "mima" and reused afterwards; if it is ever removed,
        // a new key is made and passwords stored earlier no longer decrypt.
        if (ks.containsAlias("mima")) return (SecretKey) ks.getKey("mima", null);
        KeyGenerator kg = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        kg.init(new KeyGenParameterSpec.Builder("mima", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return kg.generateKey();
    }

    public static boolean isJson(String str) {
        if (str == null) return false;
        try {
            // Only a JSON object counts: "[1]" or "5" parse but give false, and text that does not
            // parse is caught.
            return JsonParser.parseString(str).isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }

    //Gson 把数字解析成 Double：整数不带 ".0"
    public static String jsontostring(Object obj) {
        if (obj == null) return "";
        // 3.0 gives "3" and 2.5 stays "2.5"; NaN fails the equality and infinity is excluded, so
        // both keep their Double text.
        if (obj instanceof Double && (Double) obj == Math.rint((Double) obj) && !Double.isInfinite((Double) obj)) {
            return String.valueOf(((Double) obj).longValue());
        }
        return obj.toString();
    }

    public static int jsontoint(Object obj) {
        // The long is cast down, so values outside the int range wrap.
        return (int) jsontolong(obj, 0);
    }

    public static long jsontolong(Object obj) {
        return jsontolong(obj, 0);
    }

    public static long jsontolong(Object obj, long moren) {
        if (obj instanceof Number) return ((Number) obj).longValue();
        try {
            // Strings are parsed as double then truncated, so "12.9" gives 12; a null or
            // unparsable value falls into the catch and returns moren.
            return (long) Double.parseDouble(obj.toString().trim());
        } catch (Exception e) {
            return moren;
        }
    }

    public static double jsontodouble(Object obj) {
        if (obj instanceof Number) return ((Number) obj).doubleValue();
        // A null obj passes null on, where trim throws and the default 0 is returned.
        return jsontodouble(obj == null ? null : obj.toString(), 0);
    }

    public static double jsontodouble(String str, double moren) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return moren;
        }
    }

    public static Date jsontodate(long time) {
        return new Date(time);
    }

    public static String geshidate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    public static boolean issameday(Date date1, Date date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // The year check is needed because DAY_OF_YEAR repeats every year; both dates are read in
        // the default time zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static void toast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    //提示框
    public static void dotishi(Context context, String title, String note, String btntext) {
        dotishi(context, title, note, btntext, 0);
    }

    //提示框，sign 1 为出错提示
    public static void dotishi(Context context, String title, String note, String btntext, int sign) {
        View view = LayoutInflater.from(context).inflate(R.layout.do_ti_shi, null);
        TextView txttitle = view.findViewById(R.id.tishi);
        TextView txtnote = view.findViewById(R.id.tishinote);
        TextView btn = view.findViewById(R.id.dofunction);
        txttitle.setText(title);
        // Only sign 1 switches the title to the error colour zhuse2.
        txttitle.setTextColor(context.getColor(sign == 1 ? R.color.zhuse2 : R.color.zhuse1));
        txtnote.setText(note);
        btn.setText(btntext == null || btntext.isEmpty() ? "确定" : btntext);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        // The dialog is built before the listener so the lambda can capture it; the button only
        // dismisses it.
        btn.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    //11位手机号，以1开头
    public static boolean checkmobile(String str) {
        // matches tests the whole string: exactly eleven digits starting with 1, so spaces, dashes
        // or a country prefix fail.
        return str != null && str.matches("1\\d{10}");
    }

    //密码：6-20位字母或数字
    public static boolean checkmima(String str) {
        // Also whole-string: five characters, or any symbol or space, fails.
        return str != null && str.matches("[A-Za-z0-9]{6,20}");
    }

    //手机标识，10位
    public static String mobileuuid(Context context) {
        // A random UUID without dashes is 32 hex digits, of which the first 10 are kept; each call
        // returns a new value.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    //关闭输入法
    public static void closeshurufa(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getfirstpic(String pics) {
        if (pics == null) return "";
        // Takes the text before the first comma: "a.jpg, b.jpg" gives "a.jpg", and an empty string
        // stays empty.
        return pics.split(",")[0].trim();
    }

    public static String picnameswap(ArrayList<String> arrpic) {
        return String.join(",", arrpic);
    }

    //保留n位小数
    public static double xiaoshu(double d, int n) {
        // Going through Double.toString rounds the printed decimal: xiaoshu(2.675, 2) gives 2.68,
        // while the raw binary value 2.67499... would round to 2.67.
        return new BigDecimal(Double.toString(d)).setScale(n, RoundingMode.HALF_UP).doubleValue();
    }
}
