// Stand-in for the outside activity-page module (com.beltato.assitant.active.MainActive):
// startToActiveActivity opens the page address given in the parameters with ACTION_VIEW.
package com.beltato.assitant.active;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MainActive {
    private final ActivePrames prames;

    public MainActive(ActivePrames prames) {
        this.prames = prames;
    }

    public void startToActiveActivity(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(prames.activeUrl)));
    }
}
