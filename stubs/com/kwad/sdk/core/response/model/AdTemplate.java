// Stand-in for the Kuaishou ad SDK (not served): the ad's data holder (the app reads it by reflection; the stand-in ads carry none).
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {

    public List<AdInfo> adInfoList = new ArrayList<>();
}
