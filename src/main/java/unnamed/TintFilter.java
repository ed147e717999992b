/*
 * Renders camera frames as a grayscale image blended with a tint colour. onCreate looks up the
 * shader's tint uniform, and onPreDraw uploads the current colour as normalized RGB before each
 * frame. The fragment shader mixes 80% luminance with 20% tint, clamped at 1. The colour can be
 * set directly or through the single float parameter, which spans the 24-bit RGB range from 0 to
 * 1.
 */
package unnamed;

import android.graphics.Color;
import android.opengl.GLES20;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.otaliastudios.cameraview.filter.BaseFilter;
import com.otaliastudios.cameraview.filter.OneParameterFilter;
import com.otaliastudios.opengl.core.Egloo;

public class TintFilter extends BaseFilter
        implements OneParameterFilter {

    @ColorInt
    private int color = 0xFFFF0000;
    /**
     * Stays -1 until onCreate runs and again after onDestroy, so onPreDraw depends on onCreate
     * having run first.
     */
    private int tintLocation = -1;

    @Override
    public void onCreate(int programHandle) {
        super.onCreate(programHandle);
        tintLocation = GLES20.glGetUniformLocation(programHandle, "tint");
        Egloo.checkGlProgramLocation(tintLocation, "tint");
    }

    @Override
    protected void onPreDraw(long timestampUs, @NonNull float[] transformMatrix) {
        super.onPreDraw(timestampUs, transformMatrix);
        // Scales each 0–255 channel to 0–1 to match the shader's vec3, so 0xFF red becomes 1.0.
        float r = (float) Color.red(color) / 255F;
        float g = (float) Color.green(color) / 255F;
        float b = (float) Color.blue(color) / 255F;
        float[] rgb = new float[]{r, g, b};
        GLES20.glUniform3fv(tintLocation, 1, rgb, 0);
        Egloo.checkGlError("glUniform3fv");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tintLocation = -1;
    }

    @Override
    @NonNull
    public String getFragmentShader() {
        // Luminance weights 0.21/0.71/0.07 turn the pixel grey, and the tint is then added at a
        // 0.2 weight.
        return "#extension GL_OES_EGL_image_external : require\n" +
                "precision mediump float;\n" +
                "uniform samplerExternalOES sTexture;\n" +
                "uniform vec3 tint;\n" +
                "vec3 color_ratio;\n" +
                "varying vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "  color_ratio[0] = 0.21;\n" +
                "  color_ratio[1] = 0.71;\n" +
                "  color_ratio[2] = 0.07;\n" +
                "  vec4 color = texture2D(sTexture, vTextureCoord);\n" +
                "  float avg_color = dot(color_ratio, color.rgb);\n" +
                "  vec3 new_color = min(0.8 * avg_color + 0.2 * tint, 1.0);\n" +
                "  gl_FragColor = vec4(new_color.rgb, color.a);\n" +
                "}\n";
    }

    @ColorInt
    public int getColor() {
        return color;
    }

    public void setColor(@ColorInt int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Rebuilding with Color.rgb drops any alpha, so the stored colour is always opaque.
        this.color = Color.rgb(r, g, b);
    }

    @Override
    public void setParameter1(float value) {
        // Maps 0–1 onto 0x000000–0xFFFFFF, so 0.5 gives 0x7FFFFF: red 0x7F, green and blue 0xFF.
        setColor((int) (value * (float) 0xFFFFFF));
    }

    @Override
    public float getParameter1() {
        int color = getColor();
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Zero alpha leaves just the 24-bit RGB value, which reverses setParameter1's scaling.
        int va = Color.argb(0, r, g, b);
        return (float) va / (float) 0xFFFFFF;
    }
}
