// Stand-in for Resizer 1.5 (me.echodev.resizer, hkk595/Resizer): holds only the members the app calls.
package me.echodev.resizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Resizer {
    private int targetLength = 1080;
    private int quality = 80;
    private String outputFilename;
    private String outputDirPath;
    private File sourceImage;

    public Resizer(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir != null) {
            outputDirPath = dir.getAbsolutePath();
        }
        outputFilename = String.valueOf(System.currentTimeMillis());
    }

    public Resizer setTargetLength(int targetLength) {
        this.targetLength = targetLength;
        return this;
    }

    public Resizer setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** The app asks for JPEG only, which is what getResizedFile writes. */
    public Resizer setOutputFormat(String outputFormat) {
        // This stub drops the argument, unlike the real Resizer, which also accepts "PNG" and
        // "WEBP" and writes the resized image in the chosen format.
        return this;
    }

    public Resizer setOutputFilename(String outputFilename) {
        this.outputFilename = outputFilename;
        return this;
    }

    public Resizer setOutputDirPath(String outputDirPath) {
        this.outputDirPath = outputDirPath;
        return this;
    }

    public Resizer setSourceImage(File sourceImage) {
        this.sourceImage = sourceImage;
        return this;
    }

    public File getResizedFile() throws IOException {
        Bitmap source = BitmapFactory.decodeFile(sourceImage.getAbsolutePath());
        int width = source.getWidth();
        int height = source.getHeight();
        if (width >= height) {
            height = Math.max(1, Math.round((float) height * targetLength / width));
            width = targetLength;
        } else {
            width = Math.max(1, Math.round((float) width * targetLength / height));
            height = targetLength;
        }
        Bitmap resized = Bitmap.createScaledBitmap(source, width, height, true);
        File dir = new File(outputDirPath);
        dir.mkdirs();
        File file = new File(dir, outputFilename + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            resized.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file;
    }
}
