/*
 * Static helpers that load images through a content resolver, scale or rotate them with a Matrix,
 * and write them to files. The getAutoZoom methods decode a Uri or take a Bitmap, pick a scale
 * factor and pass it to getScaleBitmap. getAutoZoomPath then saves the result as a JPEG under the
 * app's Downloads folder. Failures are only printed, and they come back as a null result rather
 * than an exception.
 */
package galvivel.sadouyou.com.classfunction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class BitmapUtil {
  private static final String TAG = "BitmapUtil";
  private static final int maxwidth = 1024;

  public static void saveImage(String imagePath, Bitmap bitmap) {
    try (FileOutputStream fos = new FileOutputStream(imagePath)) {
      // Writes a JPEG at quality 80. Any I/O error is only printed, so the caller cannot tell that
      // the write failed.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void saveImage(String imagePath, ByteBuffer buffer) {
    try (FileOutputStream fos = new FileOutputStream(imagePath)) {
      // Copies from the buffer's current position up to its limit, which moves the position to the
      // limit.
      byte[] bytes = new byte[buffer.remaining()];
      buffer.get(bytes);
      fos.write(bytes, 0, bytes.length);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static Bitmap getRotateBitmap(Bitmap bitmap, float rotateDegree) {
    Matrix matrix = new Matrix();
    matrix.postRotate(rotateDegree);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
  }

  public static Bitmap getScaleBitmap(Bitmap bitmap, double scale) {
    Matrix matrix = new Matrix();
    matrix.postScale((float) scale, (float) scale);
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
  }

  public static Bitmap getAutoZoomImage(Context context, Uri uri) {
    Log.d(TAG, "getAutoZoomImage uri=" + uri.toString());
    Bitmap newBitmap = null;
    try (InputStream is = context.getContentResolver().openInputStream(uri)) {
      Bitmap originBitmap = BitmapFactory.decodeStream(is);
      double scale;
      // Only the width is capped. A 2048-wide image gets scale 1024/2048 = 0.5, and narrower
      // images keep scale 1.
      if (originBitmap.getWidth() > maxwidth) {
        scale = maxwidth * 1.0 / originBitmap.getWidth();
      } else {
        scale = 1;
      }
      newBitmap = BitmapUtil.getScaleBitmap(originBitmap, scale);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return newBitmap;
  }

  public static Bitmap getAutoZoomImage(Context context, Uri uri,int maxsize) {
    Log.d(TAG, "getAutoZoomImage uri=" + uri.toString());
    Bitmap newBitmap = null;
    try (InputStream is = context.getContentResolver().openInputStream(uri)) {
      Bitmap originBitmap = BitmapFactory.decodeStream(is);
      double scale;
      // Caps the shorter side. A 3000x2000 image with maxsize 1000 takes scale 1000/2000 = 0.5
      // from its height, while a 2000x3000 one takes it from its width.
      if(originBitmap.getWidth()>=originBitmap.getHeight()){
        if (originBitmap.getHeight() > maxsize) {
          scale = maxsize * 1.0 / originBitmap.getHeight();
        } else {
          scale = 1;
        }
      }else{
        if (originBitmap.getWidth() > maxsize) {
          scale = maxsize * 1.0 / originBitmap.getWidth();
        } else {
          scale = 1;
        }
      }
      newBitmap = BitmapUtil.getScaleBitmap(originBitmap, scale);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return newBitmap;
  }


  public static Bitmap getAutoZoomImage(Bitmap bitmap) {
    // Integer division makes the scale step. Width 1999 gives scale 1, widths 2000 to 3999 give
    // 1/2, and widths 4000 to 5999 give 1/3.
    double scale = 1.0 / (bitmap.getWidth() / 2000 + 1);
    return BitmapUtil.getScaleBitmap(bitmap, scale);
  }

  public static String getAutoZoomPath(Context context, Uri uri) {
    Log.d(TAG, "getAutoZoomPath uri=" + uri.toString());
    // The name is the current date-time from DateUtil, inside the app-specific external Downloads
    // directory.
    String filename = String.format("%s/%s.jpg", context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString(), DateUtil.getNowDateTime());
    try (InputStream is = context.getContentResolver().openInputStream(uri)) {
      Bitmap originBitmap = BitmapFactory.decodeStream(is);
      // Same stepping with 1000 as the unit. Width 2500 gives 2500/1000 = 2, so the scale is
      // 1/(2+1), about 0.33.
      double scale = 1.0 / (originBitmap.getWidth() / 1000 + 1);
      Bitmap newBitmap = BitmapUtil.getScaleBitmap(originBitmap, scale); //执行图片缩放
      saveImage(filename, newBitmap);
    } catch (Exception e) {
      e.printStackTrace();
      // A failure to open or decode returns null instead of the path. A null decode also lands
      // here, through getWidth.
      return null;
    }
    return filename;
  }
}
