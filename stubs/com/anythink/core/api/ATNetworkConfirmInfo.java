// Stands in for com.anythink.core.api.ATNetworkConfirmInfo (AnyThink/TopOn ads SDK): never filled, no ad is served.
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
