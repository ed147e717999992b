package unnamed;

import android.os.Environment;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;

public interface StoragePaths {
    String externalRoot = Environment.getExternalStorageDirectory().getPath();
    String storageDir = externalRoot + File.separator + StringDecoder.decrypt("");
}
