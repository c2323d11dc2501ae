/*
 * Shrinks a bitmap to 30% of its width and height, then runs a RenderScript Gaussian blur over the
 * smaller copy. It returns the small blurred bitmap, not one at the input's size.
 */
package com.py.yogadoctor.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BitmapBlur {

    public static String tag = "";
    public static int scaleWidth;
    public static int scaleHeight;
    public static boolean isScaled;
    public static boolean isBlurred;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blurBitmap(Context context, Bitmap image) {
        Bitmap outputBitmap;


//        缩放比例
        float scaleRatio = 0.3f;
//        模糊半径
        float blurRadius = 7.5f;
        //缩放并  模糊
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scaleRatio), Math.round(image.getHeight() * scaleRatio), false);
        // The output bitmap matches the scaled input's size because the blur writes pixel for
        // pixel into it.
        outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript renderScript = RenderScript.create(context);
        //Intrinsic Gausian blur filter
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The blurred pixels stay in the allocation until they are copied back into the bitmap.
        tmpOut.copyTo(outputBitmap);
        // The RenderScript context is created and destroyed on every call.
        renderScript.destroy();
        return outputBitmap;
    }


}
