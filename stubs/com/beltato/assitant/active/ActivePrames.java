// Stand-in for the outside activity-page module's parameters (com.beltato.assitant.active.ActivePrames):
// the address of the activity page to open.
package com.beltato.assitant.active;

public class ActivePrames {
    String activeUrl;

    public void setActive_url(String activeUrl) {
        this.activeUrl = activeUrl;
    }
}
