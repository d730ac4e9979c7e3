/*
 * Dialog that shows a given layout in a given theme style and sizes its window from dp values.
 * Width and height are multiplied by the screen density. A negative width means screen width, and
 * a negative height means wrap content. The two shorter constructors fill in defaults and pass
 * isFullScreen false, so their default width leaves a margin. The window is centered.
 */
package com.brameria.aigo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 自定义Dialog气泡
 */
public class CustomDialog2 extends Dialog {

    // 默认气泡大小
    private static final int default_width = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int default_height = ViewGroup.LayoutParams.WRAP_CONTENT;

    // 自定义气泡,使用默认大小,且换行显示
    public CustomDialog2(Context context, int layout, int style) {
        // default_width is MATCH_PARENT, which is negative, so it takes the screen-width branch.
        this(context, layout, default_width, default_height, style, false);
    }

    // 自定义气泡,使用默认高度,且换行显示
    public CustomDialog2(Context context, int layout, int width, int style) {
        this(context, layout, width, default_height, style, false);
    }

    // 自定义气泡,且换行显示
    public CustomDialog2(Context context, int layout, int width, int height,
                         int style, boolean isFullScreen) {
        super(context, style);

        setContentView(layout);

        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        float density = getDensity(context);

        // 设置宽度
        if (width < 0) {
            int[] size = this.getScreenPixels(context);
            if (isFullScreen) {
                wl.width = size[0];
            } else {
                // Leaves 20 dp in total: at density 2.0 on a 1080-pixel screen the width becomes
                // 1040.
                wl.width = (int) (size[0] - 20 * density);
            }
        } else {
            // At density 2.0 a width of 300 becomes 600 pixels, and zero gives a zero width.
            wl.width = (int) (width * density);
        }
        // 设置高度
        if (height < 0) {
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            wl.height = (int) (height * density);
        }
        wl.gravity = Gravity.CENTER; // 居中显示
        // 设置显示位置
        window.setAttributes(wl);
    }

    /*
    * 获取屏幕宽度和高度
    * */
    private int[] getScreenPixels(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        //获取分辨率
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        return new int[]{widthPixels, heightPixels};
    }

    /*
   * 获取像素密度比例
   * */
    private float getDensity(Context context) {
        // Density is the scale over the 160 dpi baseline, for example 2.0 on an xhdpi screen.
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float density = displayMetrics.density;
        return density;
    }


}
