package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

// Keys of an extension module.
public interface ExtensionProvider extends IProvider {

    String getAccountKey();

    String getSecretKey();
}
