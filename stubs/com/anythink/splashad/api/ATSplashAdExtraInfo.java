// Stands in for com.anythink.splashad.api.ATSplashAdExtraInfo (AnyThink/TopOn ads SDK): never filled, no ad is served.
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
