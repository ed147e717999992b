/*
 * Path constants built when the interface is first used, each joining the external storage root
 * with a decoded directory name.
 */
package unnamed;

import android.os.Environment;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;

/**
 * @description: 存储相关
 */
public interface StoragePaths {
    String externalRoot = Environment.getExternalStorageDirectory().getPath();
    String storageDir = externalRoot + File.separator + StringDecoder.decrypt("");
    /**
     * 外部存储根目录下的子目录路径
     */
    String cacheDirPath = externalRoot + File.separator + StringDecoder.decode("");
}
