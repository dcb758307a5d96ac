/*
 * Builds the home dashboard: a top image slider, a banner ad, a row of promo images and eight
 * horizontal rows of movies and web shows, each fed by a Firestore query sorted by date, newest
 * first. onCreateView inflates the layout, finds every view, wires buttons and "view more" links
 * that open list activities with a "flag" extra, and then builds the data sources. The slider and
 * promo rows are read once with get(), while each list row gets a paging adapter stored in a
 * field. onStart and onStop later start and stop those stored adapters, so onCreateView must have
 * built them first. The finalLay section stays hidden until the slider read succeeds.
 */
package com.garraNex.ChaturTV.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.garraNex.ChaturTV.Activitys.MoreMoviesOfMarathi;
import com.garraNex.ChaturTV.Activitys.ViewMoreActivityForShows;
import com.garraNex.ChaturTV.Activitys.ViewMoreFromLetestMovies;
import com.garraNex.ChaturTV.Adepters.GameAdsAdepter;
import com.garraNex.ChaturTV.Adepters.MoviesAdepter;
import com.garraNex.ChaturTV.Adepters.WebShowAdepter;
import com.garraNex.ChaturTV.Holders.GameAdsHolder;
import com.garraNex.ChaturTV.Holders.MovieHolder;
import com.garraNex.ChaturTV.Holders.Topics;
import com.garraNex.ChaturTV.Holders.WebShowHolder;
import com.garraNex.ChaturTV.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.firebase.ui.firestore.SnapshotParser;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

import net.seifhadjhassen.recyclerviewpager.PagerAdapter;
import net.seifhadjhassen.recyclerviewpager.PagerModel;
import net.seifhadjhassen.recyclerviewpager.RecyclerViewPager;

public class FragmentContentDashboard extends Fragment {
    /**
     * Image slider at the top, filled by getSliderData. It is started only after every slide has
     * been added.
     */
    RecyclerViewPager recyclerViewPager;
    List<String> list;
    /**
     * One horizontal layout manager per row; each is attached to its RecyclerView in onCreateView
     * before that row's adapter is set.
     */
    LinearLayoutManager manager,MarathiManager,webShowManager,bollywodMoviesManger,hollywodMoviesLayoutManger,malyalamMoviesLayoutManger,requastedLinearLay,adultMoviesLayout;
    /**
     * Paging adapters for the seven movie rows, each created by its own get...Movies or get...Data
     * method and later started in onStart and stopped in onStop.
     */
    MoviesAdepter adepter,bollywoadMoviesAdepter,hollywoadMoviedAdepter,malyalamAdepter,MarathiAdepter,adultMoviesAdepter,requastedMoviesAdepter;
    WebShowAdepter webShowAdepter;
    RecyclerView latestMovies,marathiMovies, latestShows,bolly_moviews_rey,hollywodMovRecyclerView,malyalamReyclerView,requastedMoviesRecyclerView,adultMoviesRecyclerView;

    /**
     * Paging options for each row: a query plus a page config of two items. Each adapter is built
     * from the matching options field.
     */
    FirestorePagingOptions<MovieHolder> moviesOptions,bollywodMoviesOptions,hollywoadMoviesOption,malyalamMoviesOption,MarathiMoviesOptions,adultOption,requastedOptions;
    FirestorePagingOptions<WebShowHolder> webShowsOptions;
    /**
     * Section kept hidden from onCreateView until the slider query's success callback makes it
     * visible.
     */
    LinearLayout finalLay;
    /**
     * Clickable labels that open full list activities, each passing its own fixed flag string.
     */
    TextView viewMoreMovies,viewMoreShows,viewMoreBolly,viewAdultMovies,viewMoreHollyMov,viewMollyMov,viewMarathiMov,viewMoreReqMovies;
    /**
     * Banner ad created in code in onCreateView rather than declared in the layout.
     */
    AdView banner1;
    ScrollView scrollView;
    Handler handler;


    /**
     * Genre buttons send their own label text as the flag, while platform buttons send a fixed
     * name.
     */
    Button btnAmazon,btnNetflix,btnAction,btnAdventure,btnAnimation,btnDrama,btnHorror,btnRomance,btnMystery,btnZee5,btnAltBalaji,btnUllu,btnMx,btnHotstar;
    RecyclerView gameAdsRecyclerViewp;
    GameAdsAdepter gameAdsAdepter;
    LinearLayoutManager gameAdsLayoutManger;
    /**
     * Promo items read from the GameAds collection. The list is cleared at the start of each fill
     * so a repeated call does not append duplicates.
     */
    List<GameAdsHolder> gameAdsHoldersList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_content_dashboard, container, false);
        recyclerViewPager=view.findViewById(R.id.imageSlider);
        finalLay=view.findViewById(R.id.finalLay);
        // Made visible only inside getSliderData's success listener. No failure listener exists,
        // so if that read fails this section stays hidden.
        finalLay.setVisibility(View.GONE);
        handler= new Handler();
        // The placement id comes from the banner string resource, and the height is the fixed 50dp
        // banner size. The view is added to banner_container before loadAd is called.
        banner1 = new AdView(getContext(), getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        adContainer.addView(banner1);
        banner1.loadAd();

        btnAmazon=view.findViewById(R.id.btnAmazon);
        btnNetflix=view.findViewById(R.id.btnNetflix);
        btnAction=view.findViewById(R.id.btnAction);
        btnAdventure=view.findViewById(R.id.btnAdventure);
        btnAnimation=view.findViewById(R.id.btnAnimation);
        btnDrama=view.findViewById(R.id.btnDrama);
        btnHorror=view.findViewById(R.id.btnHorror);
        btnRomance=view.findViewById(R.id.btnRomance);
        btnMystery=view.findViewById(R.id.btnMystery);
        btnZee5=view.findViewById(R.id.btnZee5);
        btnAltBalaji=view.findViewById(R.id.btnAltBalaji);
        btnUllu=view.findViewById(R.id.btnUllu);
        btnMx=view.findViewById(R.id.btnMxPlayer);
        btnHotstar=view.findViewById(R.id.btnHotstar);
        // Promo row: a horizontal list with a PagerSnapHelper attached, so each fling settles on a
        // single item and the promos move one page at a time.
        gameAdsRecyclerViewp=view.findViewById(R.id.gameAds);
        gameAdsLayoutManger=new LinearLayoutManager(getContext());
        gameAdsRecyclerViewp.setLayoutManager(gameAdsLayoutManger);
        gameAdsLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        gameAdsRecyclerViewp.hasFixedSize();
        gameAdsHoldersList=new ArrayList<>();
        SnapHelper snapHelper1 = new PagerSnapHelper();
        snapHelper1.attachToRecyclerView(gameAdsRecyclerViewp);
        getTopics();
        // Called only after gameAdsHoldersList and gameAdsRecyclerViewp are assigned above,
        // because the async callback clears and fills that list and sets the adapter on that view.
        setImageToGamingPromo();
        // Platform buttons open the shows list with a fixed platform name as the flag, so the
        // value sent does not depend on what the button displays.
        btnAmazon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreActivityForShows.class);
                intent.putExtra("flag","Amazon Prime");
                startActivity(intent);
            }
        });
        btnNetflix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreActivityForShows.class);
                intent.putExtra("flag","Netflix");
                startActivity(intent);
            }
        });
        // Genre buttons read their own label at click time and pass it as the flag. The text set
        // in the layout is therefore the value the movie list receives: a button showing Horror
        // sends the flag Horror, and relabelling a button changes its flag.
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag",btnAction.getText().toString());
                startActivity(intent);
            }
        });
        btnAdventure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag",btnAdventure.getText().toString());
                startActivity(intent);
            }
        });
        btnAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag",btnAnimation.getText().toString());
                startActivity(intent);
            }
        });
        btnDrama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag",btnDrama.getText().toString());
                startActivity(intent);
            }
        });
        btnHorror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag",btnHorror.getText().toString());
                startActivity(intent);
            }
        });
        btnRomance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag",btnRomance.getText().toString());
                startActivity(intent);
            }
        });
        btnMystery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag",btnMystery.getText().toString());
                startActivity(intent);
            }
        });
        // Same pattern as the first platform buttons. Each flag is passed exactly as written here,
        // case included, so it has to match what the receiving activity expects.
        btnZee5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreActivityForShows.class);
                intent.putExtra("flag","ZEE5");
                startActivity(intent);
            }
        });
        btnAltBalaji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreActivityForShows.class);
                intent.putExtra("flag","ALT Balaji");
                startActivity(intent);
            }
        });
        btnUllu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreActivityForShows.class);
                intent.putExtra("flag","ULLU");
                startActivity(intent);
            }
        });
        btnMx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreActivityForShows.class);
                intent.putExtra("flag","MX");
                startActivity(intent);
            }
        });
        btnHotstar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreActivityForShows.class);
                intent.putExtra("flag","Hotstar");
                startActivity(intent);
            }
        });

        viewMoreMovies=view.findViewById(R.id.viewMoreMovies);
        viewMoreBolly=view.findViewById(R.id.viewMoreBolly);
        viewMoreHollyMov=view.findViewById(R.id.viewMoreHollyMov);
        viewMoreShows=view.findViewById(R.id.viewMoreShows);
        viewMarathiMov=view.findViewById(R.id.viewMarathiMov);
        viewMollyMov=view.findViewById(R.id.viewMollyMov);
        viewMoreReqMovies=view.findViewById(R.id.viewAllRequasts);
        viewAdultMovies=view.findViewById(R.id.viewAdultMovies);

        scrollView=view.findViewById(R.id.scrollView);
        list=new ArrayList<>();

        // Started before the row views are found; its callback touches only recyclerViewPager and
        // finalLay, which are already assigned at the top of this method.
        getSliderData();
        // Every row gets a horizontal LinearLayoutManager before an adapter is attached. The
        // get...Data and get...Movies calls further down need these RecyclerView fields to be
        // non-null, because each ends with setAdapter.
        latestMovies=view.findViewById(R.id.latestMovies);
        manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        latestMovies.hasFixedSize();
        latestMovies.setLayoutManager(manager);

        marathiMovies=view.findViewById(R.id.marathi_moviews_rey);
        MarathiManager=new LinearLayoutManager(getContext());
        MarathiManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        marathiMovies.hasFixedSize();
        marathiMovies.setLayoutManager(MarathiManager);

        latestShows=view.findViewById(R.id.latestShows);
        webShowManager=new LinearLayoutManager(getContext());
        webShowManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        latestShows.hasFixedSize();
        latestShows.setLayoutManager(webShowManager);


        bolly_moviews_rey=view.findViewById(R.id.bolly_moviews_rey);
        bollywodMoviesManger=new LinearLayoutManager(getContext());
        bollywodMoviesManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        bolly_moviews_rey.hasFixedSize();
        bolly_moviews_rey.setLayoutManager(bollywodMoviesManger);

        hollywodMovRecyclerView=view.findViewById(R.id.holly_moviews_rey);
        hollywodMoviesLayoutManger=new LinearLayoutManager(getContext());
        hollywodMoviesLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        hollywodMovRecyclerView.hasFixedSize();
        hollywodMovRecyclerView.setLayoutManager(hollywodMoviesLayoutManger);

        malyalamReyclerView=view.findViewById(R.id.mollyWodMoviesRecy);
        malyalamMoviesLayoutManger=new LinearLayoutManager(getContext());
        malyalamMoviesLayoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
        malyalamReyclerView.hasFixedSize();
        malyalamReyclerView.setLayoutManager(malyalamMoviesLayoutManger);

        requastedMoviesRecyclerView=view.findViewById(R.id.requastedMoviesRecy);
        requastedLinearLay=new LinearLayoutManager(getContext());
        requastedLinearLay.setOrientation(LinearLayoutManager.HORIZONTAL);
        requastedMoviesRecyclerView.hasFixedSize();
        requastedMoviesRecyclerView.setLayoutManager(requastedLinearLay);


        adultMoviesRecyclerView = view.findViewById(R.id.adultMoviesRecyclerView);
        adultMoviesLayout = new LinearLayoutManager(getContext());
        adultMoviesLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
        adultMoviesRecyclerView.hasFixedSize();
        adultMoviesRecyclerView.setLayoutManager(adultMoviesLayout);



        // Category links open the full movie list with short flags: bolly, holly, latest, mallu,
        // req and 18+. These are separate strings from the movieType values used in the row
        // queries below.
        viewMoreBolly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag","bolly");
                startActivity(intent);
            }
        });
        viewMoreHollyMov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag","holly");
                startActivity(intent);
            }
        });
        viewMoreMovies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag","latest");
                startActivity(intent);
            }
        });

        // The shows link reuses the flag latest, but it targets the shows activity, so it does not
        // clash with the movie list's latest.
        viewMoreShows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreActivityForShows.class);
                intent.putExtra("flag","latest");
                startActivity(intent);
            }
        });
        // Marathi is the only category that opens its own activity, MoreMoviesOfMarathi, instead
        // of the shared movie list.
        viewMarathiMov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), MoreMoviesOfMarathi.class);
                intent.putExtra("flag","Marathi");
                startActivity(intent);
            }
        });
        viewMollyMov.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag","mallu");
                startActivity(intent);
            }
        });
        viewMoreReqMovies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag","req");
                startActivity(intent);
            }
        });
        viewAdultMovies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), ViewMoreFromLetestMovies.class);
                intent.putExtra("flag","18+");
                startActivity(intent);
            }
        });

        // These calls must stay after every RecyclerView above is found, since each one ends by
        // calling setAdapter on its row. They only build the options and adapters; the rows depend
        // on onStart calling startListening on each adapter.
        getLetestMoviesData();
        getLetestWebShowData();
        getRequastedMovies();
        getBollywodMoviesData();
        getHollywoadMoviesData();
        getMalyalamMovies();
        getMarathiMovies();
        getAdultMovies();

        recyclerViewPager.setOnItemClickListener(new PagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });


        return view;
    }


    /**
     * Reads all GameAds documents once, newest date first, and maps each one to a GameAdsHolder.
     * Only after the loop does it build a fresh GameAdsAdepter over the whole list and set it on
     * the promo row. There is no paging and no snapshot listener, so later changes to the
     * collection show up only when this method runs again.
     */
    private void setImageToGamingPromo() {

        // Clearing first means a second call rebuilds the list from scratch instead of appending
        // the same documents again.
        gameAdsHoldersList.clear();
        CollectionReference firestore=FirebaseFirestore.getInstance().collection("GameAds");
        Query query=firestore.orderBy("date", Query.Direction.DESCENDING);
        query.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                // With an empty result the loop is skipped, and an adapter over an empty list is
                // still set on the row.
                for(DocumentSnapshot ds:queryDocumentSnapshots.getDocuments())
                {
                    GameAdsHolder gameAdsHolder=ds.toObject(GameAdsHolder.class);
                    Log.d("KKKKKKKGJKSJ", "onSuccess: "+gameAdsHolder.getImg());
                    gameAdsHoldersList.add(gameAdsHolder);
                }
                gameAdsAdepter=new GameAdsAdepter(getContext(),gameAdsHoldersList);
                gameAdsAdepter.notifyDataSetChanged();
                gameAdsRecyclerViewp.setAdapter(gameAdsAdepter);

            }
        });

    }
    /**
     * Movies whose movieType is exactly 18+, newest first, two per page, using the same parser and
     * adapter type as the other movie rows. In Firestore, an equality filter on movieType combined
     * with ordering by date requires a composite index on those two fields.
     */
    private void getAdultMovies() {

        CollectionReference firestore=FirebaseFirestore.getInstance().collection("movies");
        Query query=firestore.orderBy("date", Query.Direction.DESCENDING).whereEqualTo("movieType","18+");
        // The initial load hint and page size are both 2. The row first asks for about two
        // documents and then two more each time scrolling nears the end: after two further pages,
        // about six items are loaded.
        PagedList.Config config=new PagedList.Config.Builder().setInitialLoadSizeHint(2).setPageSize(2).build();
        adultOption=new FirestorePagingOptions.Builder<MovieHolder>().setQuery(query,config,new SnapshotParser<MovieHolder>(){

            @Override
            public MovieHolder parseSnapshot(DocumentSnapshot snapshot) {
                // toObject maps only the document's fields. The id is set separately from the
                // snapshot so each MovieHolder carries the id of the document it came from.
                MovieHolder movieHolder=snapshot.toObject(MovieHolder.class);
                movieHolder.setDocID(snapshot.getId());
                return  movieHolder;
            }
        }).build();
        adultMoviesAdepter=new MoviesAdepter(adultOption,getContext());
        adultMoviesRecyclerView.setAdapter(adultMoviesAdepter);
    }
    /**
     * Movies whose movieType is exactly requested, newest first, two per page. This row feeds
     * requastedMoviesRecyclerView, and the matching view-more link sends the flag req.
     */
    private void getRequastedMovies() {

        CollectionReference firestore=FirebaseFirestore.getInstance().collection("movies");
        Query query=firestore.orderBy("date", Query.Direction.DESCENDING).whereEqualTo("movieType","requested");
        PagedList.Config config=new PagedList.Config.Builder().setInitialLoadSizeHint(2).setPageSize(2).build();
        requastedOptions=new FirestorePagingOptions.Builder<MovieHolder>().setQuery(query,config,new SnapshotParser<MovieHolder>(){

            @Override
            public MovieHolder parseSnapshot(DocumentSnapshot snapshot) {
                MovieHolder movieHolder=snapshot.toObject(MovieHolder.class);
                movieHolder.setDocID(snapshot.getId());
                return  movieHolder;
            }
        }).build();
        requastedMoviesAdepter=new MoviesAdepter(requastedOptions,getContext());
        requastedMoviesRecyclerView.setAdapter(requastedMoviesAdepter);
    }

    private void getTopics() {
        List<Topics> list;
        list=new ArrayList<>();
        list.add(new Topics("Action Movies"));
        list.add(new Topics("Adventure"));
        list.add(new Topics("Animation"));
        list.add(new Topics("Drama"));
        list.add(new Topics("Horror"));
        list.add(new Topics("Romance"));
        list.add(new Topics("Mystery"));
        list.add(new Topics("Zee5"));
        list.add(new Topics("ALT Balaji"));
        list.add(new Topics("Ullu"));
        list.add(new Topics("MX"));
        list.add(new Topics("Hotstar"));
    }

    /**
     * Movies whose movieType equals the exact string Malayalam Movies. The spelling and case
     * stored in the documents decide which movies appear, and a document with any other spelling
     * is left out.
     */
    private void getMalyalamMovies() {

        CollectionReference firestore=FirebaseFirestore.getInstance().collection("movies");
        Query query=firestore.orderBy("date", Query.Direction.DESCENDING).whereEqualTo("movieType","Malayalam Movies");
        PagedList.Config config=new PagedList.Config.Builder().setInitialLoadSizeHint(2).setPageSize(2).build();
        malyalamMoviesOption=new FirestorePagingOptions.Builder<MovieHolder>().setQuery(query,config,new SnapshotParser<MovieHolder>(){

            @Override
            public MovieHolder parseSnapshot(DocumentSnapshot snapshot) {
                MovieHolder movieHolder=snapshot.toObject(MovieHolder.class);
                movieHolder.setDocID(snapshot.getId());
                return  movieHolder;
            }
        }).build();
        malyalamAdepter=new MoviesAdepter(malyalamMoviesOption,getContext());
        malyalamReyclerView.setAdapter(malyalamAdepter);
    }
    /**
     * Same query shape as the other filtered rows, with movieType equal to Marathi Movies. The
     * adapter is stored in MarathiAdepter and attached to marathiMovies.
     */
    private void getMarathiMovies() {

        CollectionReference firestore=FirebaseFirestore.getInstance().collection("movies");
        Query query=firestore.orderBy("date", Query.Direction.DESCENDING).whereEqualTo("movieType","Marathi Movies");
        PagedList.Config config=new PagedList.Config.Builder().setInitialLoadSizeHint(2).setPageSize(2).build();
        MarathiMoviesOptions=new FirestorePagingOptions.Builder<MovieHolder>().setQuery(query,config,new SnapshotParser<MovieHolder>(){

            @Override
            public MovieHolder parseSnapshot(DocumentSnapshot snapshot) {
                MovieHolder movieHolder=snapshot.toObject(MovieHolder.class);
                movieHolder.setDocID(snapshot.getId());
                return  movieHolder;
            }
        }).build();
        MarathiAdepter =new MoviesAdepter(MarathiMoviesOptions,getContext());
        marathiMovies.setAdapter(MarathiAdepter);
    }

    /**
     * Movies whose movieType equals Hollywood, newest first, two per page, shown in
     * hollywodMovRecyclerView.
     */
    private void getHollywoadMoviesData() {

        CollectionReference firestore=FirebaseFirestore.getInstance().collection("movies");
        Query query=firestore.orderBy("date", Query.Direction.DESCENDING).whereEqualTo("movieType","Hollywood");
        PagedList.Config config=new PagedList.Config.Builder().setInitialLoadSizeHint(2).setPageSize(2).build();
        hollywoadMoviesOption=new FirestorePagingOptions.Builder<MovieHolder>().setQuery(query,config,new SnapshotParser<MovieHolder>(){

            @Override
            public MovieHolder parseSnapshot(DocumentSnapshot snapshot) {
                MovieHolder movieHolder=snapshot.toObject(MovieHolder.class);
                movieHolder.setDocID(snapshot.getId());
                return  movieHolder;
            }
        }).build();
        hollywoadMoviedAdepter=new MoviesAdepter(hollywoadMoviesOption,getContext());
        hollywodMovRecyclerView.setAdapter(hollywoadMoviedAdepter);
    }

    /**
     * Movies whose movieType equals Bollywood, newest first, two per page, shown in
     * bolly_moviews_rey.
     */
    private void getBollywodMoviesData() {

        CollectionReference firestore=FirebaseFirestore.getInstance().collection("movies");
        Query query=firestore.orderBy("date", Query.Direction.DESCENDING).whereEqualTo("movieType","Bollywood");
        PagedList.Config config=new PagedList.Config.Builder().setInitialLoadSizeHint(2).setPageSize(2).build();
        bollywodMoviesOptions=new FirestorePagingOptions.Builder<MovieHolder>().setQuery(query,config,new SnapshotParser<MovieHolder>(){

            @Override
            public MovieHolder parseSnapshot(DocumentSnapshot snapshot) {
                MovieHolder movieHolder=snapshot.toObject(MovieHolder.class);
                movieHolder.setDocID(snapshot.getId());
                return  movieHolder;
            }
        }).build();
        bollywoadMoviesAdepter=new MoviesAdepter(bollywodMoviesOptions,getContext());
        bolly_moviews_rey.setAdapter(bollywoadMoviesAdepter);
    }

    /**
     * All WebShows documents, newest first, with no filter and two per page. The parser maps them
     * to WebShowHolder and records the document id through setPostID, which is that type's
     * counterpart to setDocID.
     */
    private void getLetestWebShowData() {
        CollectionReference firestore=FirebaseFirestore.getInstance().collection("WebShows");
        Query query=firestore.orderBy("date", Query.Direction.DESCENDING);
        PagedList.Config config=new PagedList.Config.Builder().setInitialLoadSizeHint(2).setPageSize(2).build();
        webShowsOptions=new FirestorePagingOptions.Builder<WebShowHolder>().setQuery(query,config,new SnapshotParser<WebShowHolder>(){

            @Override
            public WebShowHolder parseSnapshot(DocumentSnapshot snapshot) {
                WebShowHolder webShowHolder=snapshot.toObject(WebShowHolder.class);
                webShowHolder.setPostID(snapshot.getId());
                return  webShowHolder;
            }
        }).build();
        webShowAdepter=new WebShowAdepter(webShowsOptions,getContext());
        latestShows.setAdapter(webShowAdepter);
        FirebaseFirestore.getInstance().collection("WebShows");
    }

    /**
     * The whole movies collection with no movieType filter, newest first. This row can therefore
     * include movies that also appear in the filtered rows, such as a Bollywood title added most
     * recently.
     */
    private void getLetestMoviesData() {
        CollectionReference firestore=FirebaseFirestore.getInstance().collection("movies");
        Query query=firestore.orderBy("date", Query.Direction.DESCENDING);
        PagedList.Config config=new PagedList.Config.Builder().setInitialLoadSizeHint(2).setPageSize(2).build();
        // Uses the same two-item page config and id-copying parser as the filtered rows, so an
        // item here and the same movie in a category row carry the same document id.
        moviesOptions=new FirestorePagingOptions.Builder<MovieHolder>().setQuery(query,config,new SnapshotParser<MovieHolder>(){

            @Override
            public MovieHolder parseSnapshot(DocumentSnapshot snapshot) {
                MovieHolder movieHolder= snapshot.toObject(MovieHolder.class);
                movieHolder.setDocID(snapshot.getId());
                return  movieHolder;
            }
        }).build();
        adepter=new MoviesAdepter(moviesOptions,getContext());
        latestMovies.setAdapter(adepter);
    }


    /**
     * Stops each of the eight row adapters created in onCreateView. The promo adapter is not
     * included, because it holds a plain list read once.
     */
    @Override
    public void onStop() {
        super.onStop();
        adepter.stopListening();

        bollywoadMoviesAdepter.stopListening();
        webShowAdepter.stopListening();
        hollywoadMoviedAdepter.stopListening();
        malyalamAdepter.stopListening();
        requastedMoviesAdepter.stopListening();
        MarathiAdepter.stopListening();
        adultMoviesAdepter.stopListening();
    }

    /**
     * Runs after onCreateView in the fragment lifecycle, so every adapter field used here has been
     * assigned. Each adapter has its own options and query, so the order of these calls does not
     * matter.
     */
    @Override
    public void onStart() {
        super.onStart();
        adepter.startListening();

        bollywoadMoviesAdepter.startListening();
        webShowAdepter.startListening();
        hollywoadMoviedAdepter.startListening();
        malyalamAdepter.startListening();
        requastedMoviesAdepter.startListening();
        MarathiAdepter.startListening();
        adultMoviesAdepter.startListening();

    }

    /**
     * Reads Slider documents once, newest first, and adds each document's img field as a
     * PagerModel with an empty second value. start() is called only after all items are added, and
     * finalLay is shown at the same time. An empty result still reaches start() and still shows
     * finalLay, just with no slides.
     */
    private void getSliderData() {
        CollectionReference fs=FirebaseFirestore.getInstance().collection("Slider");
        fs.orderBy("date", Query.Direction.DESCENDING).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                for(DocumentSnapshot ds: queryDocumentSnapshots.getDocuments())
                {

                    // getString returns the img field as a String. A document without that field
                    // gives null for the image, and a slide is still added for it.
                    recyclerViewPager.addItem(new PagerModel(ds.getString("img"),""));
                }

                recyclerViewPager.start();
                finalLay.setVisibility(View.VISIBLE);


            }
        });

    }



}
