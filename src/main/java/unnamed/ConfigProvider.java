/*
 * Declares an ARouter IProvider service interface with seven parameterless getters, each returning
 * a configuration string.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ConfigProvider extends IProvider {

    String getConfigOne();

    String getConfigTwo();

    String getConfigThree();

    String getConfigFour();

    String getConfigFive();

    String getConfigSix();

    String getConfigSeven();
}
