package is.dorrezo.android.landsnet.api;

import android.util.Log;

import is.dorrezo.android.landsnet.api.LandsnetEvents.BasicEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.FeesEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.InfosEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.KeyFiguresEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.MapInfosEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.MapMeasurementsEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.NewsEvent;
import is.dorrezo.android.landsnet.api.LandsnetEvents.ServerErrorEvent;
import is.dorrezo.android.landsnet.models.BasicResult;
import is.dorrezo.android.landsnet.models.FeesResult;
import is.dorrezo.android.landsnet.models.FiguresResult;
import is.dorrezo.android.landsnet.models.InfosResult;
import is.dorrezo.android.landsnet.models.MapInfoResult;
import is.dorrezo.android.landsnet.models.Measurement;
import is.dorrezo.android.landsnet.models.NewsResult;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;

/**
 * One shared Retrofit client. Every call is asynchronous and returns nothing; the result or
 * failure is posted to the Events bus as a typed event.
 */
public class LandsnetClient {

    /**
     * Constants.
     */
    public static final String TAG = LandsnetClient.class.getSimpleName();

    // STATUS RESPONSE CONSTANTS
    public static final int LANDSNET_CLIENT_STATUS_SUCCEED = 0;
    public static final int LANDSNET_CLIENT_STATUS_FAILED = 1;

    /**
     * Interface paths are appended to this endpoint, e.g. "/news/getinfo/" becomes
     * ".../grid/api/v1/news/getinfo/".
     */
    public static final String ST_ENDPOINT = "https://app.powergrid.example/grid/api/v1";

    /**
     * Created lazily by sharedClient; synchronized so concurrent first calls cannot build two
     * clients.
     */
    private static LandsnetClient uniqInstance; // singleton instance

    private RestAdapter restAdapter;
    private LandsnetInterface landsnetInterface;

    /**
     * To get the only instance of LandsnetClient class.
     *
     * @return LandsnetClient instance
     */
    static public synchronized LandsnetClient sharedClient() {
        if (uniqInstance == null) {
            uniqInstance = new LandsnetClient();
        }
        return uniqInstance;
    }

    /*
     * Creating the RestAdapter object
     */
    public LandsnetClient() {
        // The system property "landsnet.endpoint" points the client at another server.
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("landsnet.endpoint", ST_ENDPOINT)).build();
        // FULL logs headers and bodies of every request and response, including the app and push
        // ids placed in URL paths.
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        landsnetInterface = restAdapter.create(LandsnetInterface.class);
    }

    /**
     * To get the list of Infos From the Landsnet server side.
     * Post the result to the EventBus so the subscriber class can receive the response.
     */
    public void getInfos(){
        Callback<InfosResult> callback = new Callback<InfosResult>() {
            @Override
            public void success(InfosResult infosResult, Response response) {
                Log.d(TAG, "response is: " + response.toString());
                Events.post(new InfosEvent(infosResult));
            }

            @Override
            public void failure(RetrofitError error) {
                sendErrorToBus(error);
            }
        };

        // Returns at once. On Android, Retrofit 1 runs the callback on the main thread, so bus
        // subscribers can touch views.
        landsnetInterface.getInfos(callback);
    }

    /**
     * To get the list of Key Figure From the Landsnet server side.
     * Post the result to the EventBus so the subscriber class can receive the response.
     */
    public void getKeyFigures(){
        Callback<FiguresResult> callback = new Callback<FiguresResult>() {
            @Override
            public void success(FiguresResult figuresResult, Response response) {
                Log.d(TAG, "response is: " + response.toString());
                Events.post(new KeyFiguresEvent(figuresResult));
            }

            @Override
            public void failure(RetrofitError error) {
                sendErrorToBus(error);
            }
        };

        landsnetInterface.getKeyFigure(callback);
    }

    /**
     * To get the the information of the Price From the Landsnet server side.
     * Post the result to the EventBus so the subscriber class can receive the response.
     */
    public void getPriceInfo(){
        Callback<FeesResult> callback = new Callback<FeesResult>() {
            @Override
            public void success(FeesResult feesResult, Response response) {
                Log.d(TAG, "response is: " + response.toString());
                Events.post(new FeesEvent(feesResult));
            }

            @Override
            public void failure(RetrofitError error) {
                sendErrorToBus(error);
            }
        };

        landsnetInterface.getPriceInfo(callback);
    }

    /**
     * To get the list of News From the Landsnet server side.
     * Post the result to the EventBus so the subscriber class can receive the response.
     */
    public void getNews(){
        Callback<NewsResult> callback = new Callback<NewsResult>() {
            @Override
            public void success(NewsResult newsResult, Response response) {
                Log.d(TAG, "response is: " + response.toString());
                Events.post(new NewsEvent(newsResult));
            }

            @Override
            public void failure(RetrofitError error) {
                sendErrorToBus(error);
            }
        };

        landsnetInterface.getNews(callback);
    }

    /**
     * To get the map information From the Landsnet server side.
     * Post the result to the EventBus so the subscriber class can receive the response.
     */
    public void getMapInfo(){

        Callback<MapInfoResult> callback = new Callback<MapInfoResult>() {
            @Override
            public void success(MapInfoResult mapInfoResult, Response response) {
                Log.d(TAG, "response is: " + response.toString());
                Events.post(new MapInfosEvent(mapInfoResult));
            }

            @Override
            public void failure(RetrofitError error) {
                sendErrorToBus(error);
            }
        };
        landsnetInterface.getMapInfo(callback);
    }

    /**
     * To get the list of Measurement From the Landsnet server side.
     * Post the result to the EventBus so the subscriber class can receive the response.
     */
    public void getMapMeasurements(){
        // The response is a bare list with no status wrapper, unlike the other results.
        Callback<List<Measurement>> callback = new Callback<List<Measurement>>() {
            @Override
            public void success(List<Measurement> measurementsList, Response response) {
                Log.d(TAG, "response is: " + response.toString());
                Events.post(new MapMeasurementsEvent(measurementsList));
            }

            @Override
            public void failure(RetrofitError error) {
                sendErrorToBus(error);
            }
        };

        landsnetInterface.getMapMeasurements(callback);
    }

    /**
     * A null response means no HTTP reply arrived, for example a timeout or no network. Otherwise
     * the text carries status and reason, e.g. "Err 404: Not Found". Every failure posts the same
     * event type, so subscribers cannot tell which request failed.
     */
    private void sendErrorToBus(RetrofitError retrofitError) {
        Log.d(TAG, "retrofitError is: " + retrofitError.toString());
        if (retrofitError.getResponse() == null) {
            Events.post(new ServerErrorEvent("Connection expired"));
        } else {
            Events.post(new ServerErrorEvent(String.format("Err %d: %s", retrofitError.getResponse().getStatus(),
                    retrofitError.getResponse().getReason())));
        }
    }

    /**
     * Success posts a BasicEvent, the same type changeStatePush posts, so a subscriber cannot tell
     * the two apart.
     */
    public void registerPush(String appId, String pushId){
        Callback<BasicResult> callback = new Callback<BasicResult>() {
            @Override
            public void success(BasicResult result, Response response) {
                Log.d(TAG, "response is: " + response.toString());
                Events.post(new BasicEvent(result));
            }

            @Override
            public void failure(RetrofitError error) {
                sendErrorToBus(error);
            }
        };

        landsnetInterface.registerPush(appId, pushId, callback);

    }

    public void changeStatePush(String appId, String state){
        Callback<BasicResult> callback = new Callback<BasicResult>() {
            @Override
            public void success(BasicResult result, Response response) {
                Log.d(TAG, "response is: " + response.toString());
                Events.post(new BasicEvent(result));
            }

            @Override
            public void failure(RetrofitError error) {
                sendErrorToBus(error);
            }
        };

        landsnetInterface.changeStatePush(appId, state, callback);
    }

    /**
     * Unlike the other calls, this bypasses the bus: the caller's callback gets success and
     * failure directly, and no ServerErrorEvent is posted.
     */
    public void changeStatePushNight(String appId, String state, Callback<BasicResult> callback){
        landsnetInterface.changeStatePushNight(appId, state, callback);
    }



    /**
     * Landsnet interface used by retrofit to create API method by annotating them.
     */
    interface LandsnetInterface {

        // MENU
        @GET("/price/priceinfo/")
        void getPriceInfo(Callback<FeesResult> response);

        @GET("/price/keyfigure/")
        void getKeyFigure(Callback<FiguresResult> response);

        @GET("/news/getnews/")
        void getNews(Callback<NewsResult> response);

        @GET("/news/getinfo/")
        void getInfos(Callback<InfosResult> response);

        @GET("/map/mapinfo/")
        void getMapInfo(Callback<MapInfoResult> response);

        @GET("/map/measurements/")
        void getMapMeasurements(Callback<List<Measurement>> response);

        // PUSH
        @GET("/push/storepush/{appid}/{pushid}")
        void registerPush(@Path("appid") String appId, @Path("pushid") String pushId, Callback<BasicResult> response);

        @GET("/push/pushsettings/{appid}/{state}")
        void changeStatePush(@Path("appid") String appId, @Path("state") String state, Callback<BasicResult> response);

        @GET("/push/pushnight/{appid}/{state}")
        void changeStatePushNight(@Path("appid") String appId, @Path("state") String state, Callback<BasicResult> response);
    }
}
