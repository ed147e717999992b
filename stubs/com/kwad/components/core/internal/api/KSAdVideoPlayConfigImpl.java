// Stand-in for the Kuaishou ad SDK (not served): the video options a feed ad's video view takes.
package com.kwad.components.core.internal.api;

import com.kwad.sdk.api.KsVideoPlayConfig;

public class KSAdVideoPlayConfigImpl extends KsVideoPlayConfig {
}
