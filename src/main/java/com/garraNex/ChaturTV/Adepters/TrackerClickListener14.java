/*
 * Opens WebWiewActivity when a native-ad view is tapped, passing the holder's tracker URL under
 * the "uri" extra. The URL is read at click time, so it reflects whatever the AdsHolderA holds
 * then.
 */
package com.garraNex.ChaturTV.Adepters;

import android.content.Intent;
import android.view.View;

import com.garraNex.ChaturTV.Activitys.WebWiewActivity;
import com.garraNex.ChaturTV.Holders.AdsHolderA;

class TrackerClickListener14 implements View.OnClickListener{

    final WebShowSeasonDataAdepter adapter;
    final AdsHolderA holderA;

    TrackerClickListener14(WebShowSeasonDataAdepter adapter, AdsHolderA holderA){
        this.adapter=adapter;
        this.holderA=holderA;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(adapter.context, WebWiewActivity.class);
        intent.putExtra("uri",holderA.getTrackerUrl());
        adapter.context.startActivity(intent);
    }
}
