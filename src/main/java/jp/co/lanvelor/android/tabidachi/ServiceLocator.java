package jp.co.lanvelor.android.tabidachi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.room.Room;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welroria.blueboxife.BlueboxLauncher;
import com.welroria.blueboxife.util.BBProvisionManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.booking.SeamlessCertificateNavigator;
import app.executor.ScheduledExecutorFactory;
import app.logger.LoggerApi;
import app.logger.ReservationLogger;
import jp.co.lanvelor.android.tabidachi.logger.ActionLogger;
import app.mybooking.segment.CongestionGuideLauncher;
import app.galdevan.validation.CheckinTimeChecker;
import jp.co.lanvelor.android.tabidachi.wifi.ConnectivityInfo;
import airport.AirportStorage;
import airportlist.FlightStatusAirportListApi;
import analytics2.AnalyticsTracker;
import analytics2.PageTracker;
import analytics2.TealiumClient;
import analytics2.TealiumManager;
import optional.OptionalService;
import app.melvavel.ReservationPreferences;
import jp.co.lanvelor.android.tabidachi.time.SystemTimeSource;
import jp.co.lanvelor.android.tabidachi.time.TimeSource;
import jp.co.lanvelor.android.tabidachi.baggagetracking.BaggageTrackingApiClient;
import jp.co.lanvelor.android.tabidachi.baggagetracking.StarAllianceMemberAirlineProvider;
import jp.co.lanvelor.android.tabidachi.boardingpass.BitmapStorage;
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketInfoRepository;
import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketRegistrationManager;
import jp.co.lanvelor.android.tabidachi.boardingpass.domestic.DomesticBoardingPassViewHolder;
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalBoardingPassActivityViewHolder;
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalBoardingPassViewHolder;
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalMobileTicketViewModelFactory;
import jp.co.lanvelor.android.tabidachi.boardingpass.international.InternationalQrCodeGenerator;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.BoardingTimelineDelegate;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.BoardingTimelineViewHolder;
import jp.co.lanvelor.android.tabidachi.boardingtimeline.BoardingTimelineViewHolder2;
import jp.co.lanvelor.android.tabidachi.common.ApiClients;
import jp.co.lanvelor.android.tabidachi.common.HttpClientFactory;
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider;
import jp.co.lanvelor.android.tabidachi.common.QualtricsManager;
import jp.co.lanvelor.android.tabidachi.common.TopQualtricsDelegate;
import jp.co.lanvelor.android.tabidachi.ebook.EBookDelegate;
import jp.co.lanvelor.android.tabidachi.ebook.EBookItemDetailViewHolder;
import jp.co.lanvelor.android.tabidachi.ebook.EBookSdkFacade;
import jp.co.lanvelor.android.tabidachi.ebook.api.EBookApiClient;
import jp.co.lanvelor.android.tabidachi.home.BottomSheetManager;
import jp.co.lanvelor.android.tabidachi.home.DeeplinkDelegate;
import jp.co.lanvelor.android.tabidachi.home.RecommendAutoUpdateChecker;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.AirportListProvider;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.CampaignBannerApi2;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.CampaignBannerMapper;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.CampaignBannerRefresher;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.bookflights.CampaignBannerStorage;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.AirportInfoFormatter;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusErrorMessages;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusMapper;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusService;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.flightstatus.FlightStatusSummaryMapper;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.AchievementDialogHelper;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.NeighborhoodDialog;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.MobileTicketMatcher;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.NonMemberInputValidator;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationCacheAccessor;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationSegmentCache;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationSegmentViewModelFactory;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationUrlBuilder;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.ReservationUrlBuilder2;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.RefreshPolicy;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.StandbyNotifyBottomSheet;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.FavoriteOgpController;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendCategoryController;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendCategoryViews;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.recommend.RecommendPreferences;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendApi;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.top.api.RecommendUpdater;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete.ConnectingGateFetcher;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete.ConnectingGateRepository;
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete.ConnectingGateUpdater;
import jp.co.lanvelor.android.tabidachi.home.applaunch.AppLaunchHandler;
import jp.co.lanvelor.android.tabidachi.home.applaunch.AppLaunchInfoRepository;
import jp.co.lanvelor.android.tabidachi.home.applaunch.AppLaunchRepository;
import jp.co.lanvelor.android.tabidachi.home.tutorial.RecommendMapController;
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApiClient;
import jp.co.lanvelor.android.tabidachi.push.FailedSegmentStore;
import jp.co.lanvelor.android.tabidachi.push.PushApiClient;
import jp.co.lanvelor.android.tabidachi.push.PushRegistrar;
import jp.co.lanvelor.android.tabidachi.push.sfdc.SfdcPermissionRepository;
import jp.co.lanvelor.android.tabidachi.push.sfdc.SfdcPushRegistrar;
import jp.co.lanvelor.android.tabidachi.reservations.BoardingInfoAssigner;
import jp.co.lanvelor.android.tabidachi.reservations.CachedReservations;
import jp.co.lanvelor.android.tabidachi.reservations.DisplayAutoExchangedSegmentIdentifierDelegate;
import jp.co.lanvelor.android.tabidachi.reservations.ReservationRepository;
import jp.co.lanvelor.android.tabidachi.reservations.Rx2DomesticReservationsApi;
import jp.co.lanvelor.android.tabidachi.reservations.Rx2InternationalReservationsApi;
import jp.co.lanvelor.android.tabidachi.reservations.api.MessageTraceIdProvider;
import jp.co.lanvelor.android.tabidachi.reservations.api.ReservationApi;
import jp.co.lanvelor.android.tabidachi.session.AmcStatusChecker;
import jp.co.lanvelor.android.tabidachi.session.AmcStatusRepository;
import jp.co.lanvelor.android.tabidachi.session.EncryptedFileSessionStore;
import jp.co.lanvelor.android.tabidachi.session.LoginApiClient;
import jp.co.lanvelor.android.tabidachi.session.LoginRepository;
import jp.co.lanvelor.android.tabidachi.session.MemorySessionStore;
import jp.co.lanvelor.android.tabidachi.session.SessionStore;
import jp.co.lanvelor.android.tabidachi.session.UserSession;
import jp.co.lanvelor.android.tabidachi.developerroom.basicatuth.BasicAuthAppDatabase;
import jp.co.lanvelor.android.tabidachi.timeline.DiscardChangesDialog;
import jp.co.lanvelor.android.tabidachi.timeline.FavoriteListRepository;
import jp.co.lanvelor.android.tabidachi.timeline.OgpFetcher;
import jp.co.lanvelor.android.tabidachi.timeline.OriginalEventDetailViewHolder;
import jp.co.lanvelor.android.tabidachi.timeline.TimelineAddFavoriteDialog;
import jp.co.lanvelor.android.tabidachi.timeline.TimelineCache;
import jp.co.lanvelor.android.tabidachi.timeline.TimelineCategorySelectDialog;
import jp.co.lanvelor.android.tabidachi.timeline.TimelineEditFavoriteView;
import jp.co.lanvelor.android.tabidachi.timeline.TimelineEventMapper;
import jp.co.lanvelor.android.tabidachi.timeline.TimelineFavoriteDetailViewHolder;
import jp.co.lanvelor.android.tabidachi.timeline.TimelineListStore;
import jp.co.lanvelor.android.tabidachi.timeline.TimelineTitleEditDialog;
import jp.co.lanvelor.android.tabidachi.timeline.TimelineUpdater;
import jp.co.lanvelor.android.tabidachi.util.AppSystemHelper;
import jp.co.lanvelor.android.tabidachi.webview.CustomizableWebViewClient;
import jp.co.lanvelor.android.tabidachi.webview.WebViewClientFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds one instance of each shared dependency. All of them are created eagerly in initialize, and
 * the getters return those same instances on every call. Any getter whose field is not set during
 * construction returns null.
 */
public class ServiceLocator {

    /**
     * The protected fields can be reassigned by a subclass's initialize. The others are
     * package-private and reachable only within this package.
     */
    protected LocalBroadcastManager localBroadcastManager;
    protected UserSession userSession;
    protected MobileTicketRegistrationManager mobileTicketRegistrationManager;
    MobileTicketInfoRepository mobileTicketInfoRepository;
    protected CachedReservations cachedReservations;
    ReservationSegmentViewModelFactory reservationSegmentViewModelFactory;
    DomesticBoardingPassViewHolder domesticBoardingPassViewHolder;
    InternationalBoardingPassViewHolder internationalBoardingPassViewHolder;
    InternationalBoardingPassActivityViewHolder internationalBoardingPassActivityViewHolder;
    BoardingTimelineViewHolder2 boardingTimelineViewHolder2;
    BoardingTimelineViewHolder boardingTimelineViewHolder;
    BoardingTimelineDelegate boardingTimelineDelegate;
    TimelineEditFavoriteView timelineEditFavoriteView;
    InternationalMobileTicketViewModelFactory internationalMobileTicketViewModelFactory;
    InternationalQrCodeGenerator internationalQrCodeGenerator;
    Rx2DomesticReservationsApi rx2DomesticReservationsApi;
    SeamlessCertificateNavigator seamlessCertificateNavigator;
    Rx2InternationalReservationsApi rx2InternationalReservationsApi;
    protected ConnectivityInfo connectivityInfo;
    CampaignBannerRefresher campaignBannerRefresher;
    StarAllianceMemberAirlineProvider starAllianceMemberAirlineProvider;
    RecommendAutoUpdateChecker recommendAutoUpdateChecker;
    CongestionGuideLauncher congestionGuideLauncher;
    BlueboxLauncher blueboxLauncher;
    WebViewClientFactory webViewClientFactory;
    LiveDataProvider.LiveDataPoster liveDataPoster;
    BottomSheetManager bottomSheetManager;
    MobileTicketMatcher mobileTicketMatcher;
    DisplayAutoExchangedSegmentIdentifierDelegate displayAutoExchangedSegmentIdentifierDelegate;
    DeeplinkDelegate deeplinkDelegate;
    AirportListProvider airportListProvider;
    FlightStatusSummaryMapper flightStatusSummaryMapper;
    FlightStatusMapper flightStatusMapper;
    ReservationCacheAccessor reservationCacheAccessor;
    FlightStatusAirportListApi flightStatusAirportListApi;
    ReservationSegmentCache reservationSegmentCache;
    RefreshPolicy refreshPolicy;
    FlightStatusService flightStatusService;
    AirportInfoFormatter airportInfoFormatter;
    FlightStatusErrorMessages flightStatusErrorMessages;
    ScheduledExecutorFactory scheduledExecutorFactory;
    AppLaunchHandler appLaunchHandler;
    AppLaunchInfoRepository appLaunchInfoRepository;
    CheckinTimeChecker checkinTimeChecker;
    String userHashId;
    TopQualtricsDelegate topQualtricsDelegate;

    FirebaseAnalytics firebaseAnalytics;
    AppSystemHelper appSystemHelper;
    PushRegistrar pushRegistrar;

    ReservationUrlBuilder reservationUrlBuilder;
    ReservationUrlBuilder2 reservationUrlBuilder2;

    ReservationLogger reservationLogger;

    ReservationApi reservationApi;
    MessageTraceIdProvider messageTraceIdProvider;
    NonMemberInputValidator nonMemberValidator;

    EBookSdkFacade eBookSdkFacade;
    EBookItemDetailViewHolder eBookItemDetailViewHolder;
    EBookApiClient eBookApiClient;
    BaggageTrackingApiClient baggageTrackingApiClient;
    EBookDelegate eBookDelegate;

    ConnectingGateFetcher connectingGateFetcher;

    CampaignBannerStorage campaignBannerStorage;

    TimelineListStore timelineListStore;
    AmcStatusChecker amcStatusChecker;
    AchievementDialogHelper achievementDialogHelper;
    OgpFetcher ogpFetcher;
    FavoriteListRepository favoriteListRepository;
    TimelineCache.TimelineEditor timelineEditor;
    TimelineEventMapper timelineEventMapper;
    OriginalEventDetailViewHolder originalEventDetailViewHolder;
    TimelineTitleEditDialog timelineTitleEditDialog;
    TimelineCategorySelectDialog timelineCategorySelectDialog;
    TimelineFavoriteDetailViewHolder timelineFavoriteDetailViewHolder;
    TimelineAddFavoriteDialog timelineAddFavoriteDialog;
    protected AnalyticsTracker analytics;
    QualtricsManager qualtricsManager;
    public ErrorReporter errorReporter;
    File cacheFile;
    ConnectingGateRepository connectingGateRepository;
    ConnectingGateUpdater connectingGateUpdater;
    protected TimeSource timeSource;
    LoginRepository loginRepository;
    LoginApiClient loginApiClient;
    AmcStatusRepository amcStatusRepository;
    RecommendUpdater recommendUpdater;
    RecommendPreferences recommendPreferences;
    RecommendApi recommendApi;
    BoardingInfoAssigner boardingInfoAssigner;
    ReservationRepository reservationRepository;
    SfdcPushRegistrar sfdcPushRegistrar;
    PushApiClient pushApiClient;
    SfdcPermissionRepository sfdcPermissionRepository;
    FailedSegmentStore failedSegmentStore;
    RecommendCategoryViews recommendCategoryViews;
    RecommendCategoryController recommendCategoryController;
    RecommendMapController recommendMapController;
    ReservationPreferences reservationPreferences;
    StandbyNotifyBottomSheet standbyNotifyBottomSheet;
    GaldeVanApiClient galdeVanApiClient;
    FavoriteOgpController favoriteOgpController;
    NeighborhoodDialog neighborhoodDialog;
    TimelineUpdater timelineUpdater;
    BasicAuthAppDatabase basicAuthAppDatabase;
    BitmapStorage cacheBitmapStorage;
    AirportStorage airportStorage;
    OkHttpClient okHttpClient;
    BitmapStorage filesBitmapStorage;
    DiscardChangesDialog discardChangesDialog;

    /**
     * All work happens in initialize, which is called from the constructor. A subclass that
     * overrides initialize runs before its own field initializers, so those fields are still unset
     * inside the override.
     */
    public ServiceLocator(Context context) {
        initialize(context);
    }

    public AnalyticsTracker getAnalytics() {
        return analytics;
    }

    public LoginRepository getLoginRepository() {
        return this.loginRepository;
    }

    public ReservationLogger getReservationLogger() {
        return this.reservationLogger;
    }

    public SfdcPushRegistrar getSfdcPushRegistrar() {
        return sfdcPushRegistrar;
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public TopQualtricsDelegate getTopQualtricsDelegate() {
        return topQualtricsDelegate;
    }

    public ReservationSegmentCache getReservationSegmentCache() {
        return reservationSegmentCache;
    }

    public LiveDataProvider.LiveDataPoster getLiveDataPoster() {
        return liveDataPoster;
    }

    public ReservationRepository getReservationRepository() {
        return reservationRepository;
    }

    public RefreshPolicy getRefreshPolicy() {
        return refreshPolicy;
    }

    public FlightStatusService getFlightStatusService() {
        return flightStatusService;
    }

    public FlightStatusSummaryMapper getFlightStatusSummaryMapper() {
        return flightStatusSummaryMapper;
    }

    public FlightStatusMapper getFlightStatusMapper() {
        return flightStatusMapper;
    }

    public AirportInfoFormatter getAirportInfoFormatter() {
        return airportInfoFormatter;
    }

    public FlightStatusErrorMessages getFlightStatusErrorMessages() {
        return flightStatusErrorMessages;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public TimeSource getTimeSource() {
        return timeSource;
    }

    public SeamlessCertificateNavigator getSeamlessCertificateNavigator() {
        return seamlessCertificateNavigator;
    }

    public TimelineFavoriteDetailViewHolder getTimelineFavoriteDetailViewHolder() {
        return timelineFavoriteDetailViewHolder;
    }

    public DisplayAutoExchangedSegmentIdentifierDelegate getDisplayAutoExchangedSegmentIdentifierDelegate() {
        return displayAutoExchangedSegmentIdentifierDelegate;
    }

    public TimelineEditFavoriteView getTimelineEditFavoriteView() {
        return timelineEditFavoriteView;
    }

    public DomesticBoardingPassViewHolder getDomesticBoardingPassViewHolder() {
        return domesticBoardingPassViewHolder;
    }

    public FavoriteListRepository getFavoriteListRepository() {
        return favoriteListRepository;
    }

    public MobileTicketMatcher getMobileTicketMatcher() {
        return mobileTicketMatcher;
    }

    public TimelineCache.TimelineEditor getTimelineEditor() {
        return timelineEditor;
    }

    public EBookApiClient getEBookApiClient() {
        return eBookApiClient;
    }

    public OriginalEventDetailViewHolder getOriginalEventDetailViewHolder() {
        return originalEventDetailViewHolder;
    }

    public EBookDelegate getEBookDelegate() {
        return eBookDelegate;
    }

    public TimelineListStore getTimelineListStore() {
        return timelineListStore;
    }

    public EBookItemDetailViewHolder getEBookItemDetailViewHolder() {
        return eBookItemDetailViewHolder;
    }

    public TimelineTitleEditDialog getTimelineTitleEditDialog() {
        return timelineTitleEditDialog;
    }

    public EBookSdkFacade getEBookSdkFacade() {
        return eBookSdkFacade;
    }

    public RecommendMapController getRecommendMapController() {
        return recommendMapController;
    }

    public FlightStatusAirportListApi getFlightStatusAirportListApi() {
        return flightStatusAirportListApi;
    }

    public CongestionGuideLauncher getCongestionGuideLauncher() {
        return congestionGuideLauncher;
    }

    public FavoriteOgpController getFavoriteOgpController() {
        return favoriteOgpController;
    }

    public RecommendAutoUpdateChecker getRecommendAutoUpdateChecker() {
        return recommendAutoUpdateChecker;
    }

    public WebViewClientFactory getWebViewClientFactory() {
        return webViewClientFactory;
    }

    public InternationalBoardingPassActivityViewHolder getInternationalBoardingPassActivityViewHolder() {
        return internationalBoardingPassActivityViewHolder;
    }

    public InternationalBoardingPassViewHolder getInternationalBoardingPassViewHolder() {
        return internationalBoardingPassViewHolder;
    }

    public BoardingTimelineViewHolder getBoardingTimelineViewHolder() {
        return boardingTimelineViewHolder;
    }

    public InternationalMobileTicketViewModelFactory getInternationalMobileTicketViewModelFactory() {
        return internationalMobileTicketViewModelFactory;
    }

    public InternationalQrCodeGenerator getInternationalQrCodeGenerator() {
        return internationalQrCodeGenerator;
    }

    public LocalBroadcastManager getLocalBroadcastManager() {
        return localBroadcastManager;
    }

    public MessageTraceIdProvider getMessageTraceIdProvider() {
        return messageTraceIdProvider;
    }

    public MobileTicketInfoRepository getMobileTicketInfoRepository() {
        return mobileTicketInfoRepository;
    }

    public ReservationUrlBuilder getReservationUrlBuilder() {
        return reservationUrlBuilder;
    }

    public MobileTicketRegistrationManager getMobileTicketRegistrationManager() {
        return mobileTicketRegistrationManager;
    }

    public AirportStorage getAirportStorage() {
        return airportStorage;
    }

    public NonMemberInputValidator getNonMemberValidator() {
        return nonMemberValidator;
    }

    public AchievementDialogHelper getAchievementDialogHelper() {
        return achievementDialogHelper;
    }

    public OgpFetcher getOgpFetcher() {
        return ogpFetcher;
    }

    public AmcStatusChecker getAmcStatusChecker() {
        return amcStatusChecker;
    }

    public GaldeVanApiClient getGaldeVanApiClient() {
        return galdeVanApiClient;
    }

    public NeighborhoodDialog getNeighborhoodDialog() {
        return neighborhoodDialog;
    }

    public PushRegistrar getPushRegistrar() {
        return pushRegistrar;
    }

    public AmcStatusRepository getAmcStatusRepository() {
        return amcStatusRepository;
    }

    public QualtricsManager getQualtricsManager() {
        return qualtricsManager;
    }

    public RecommendUpdater getRecommendUpdater() {
        return recommendUpdater;
    }

    public AppLaunchHandler getAppLaunchHandler() {
        return appLaunchHandler;
    }

    public RecommendPreferences getRecommendPreferences() {
        return recommendPreferences;
    }

    public AppLaunchInfoRepository getAppLaunchInfoRepository() {
        return appLaunchInfoRepository;
    }

    public RecommendCategoryViews getRecommendCategoryViews() {
        return recommendCategoryViews;
    }

    public BaggageTrackingApiClient getBaggageTrackingApiClient() {
        return baggageTrackingApiClient;
    }

    public RecommendCategoryController getRecommendCategoryController() {
        return recommendCategoryController;
    }

    /**
     * Always returns null in this class. Callers must handle a null result unless a subclass
     * overrides this method.
     */
    public OptionalService getOptionalService() {
        return null;
    }

    public AppSystemHelper getAppSystemHelper() {
        return appSystemHelper;
    }

    public BitmapStorage getCacheBitmapStorage() {
        return cacheBitmapStorage;
    }

    public ReservationPreferences getReservationPreferences() {
        return reservationPreferences;
    }

    public BitmapStorage getFilesBitmapStorage() {
        return filesBitmapStorage;
    }

    // The names the screens use for the getters above.
    public AnalyticsTracker getAnalyticsTracker() {
        return analytics;
    }

    public UserSession getSession() {
        return userSession;
    }

    public TimeSource getDateTimeProvider() {
        return timeSource;
    }

    public BitmapStorage getBitmapCacheStorage() {
        return cacheBitmapStorage;
    }

    public BitmapStorage getBitmapFileStorage() {
        return filesBitmapStorage;
    }

    public ScheduledExecutorFactory getScheduledThreadPoolExecutorWrapper() {
        return scheduledExecutorFactory;
    }

    public TopQualtricsDelegate getQualtricsDelegate() {
        return topQualtricsDelegate;
    }

    public QualtricsManager getQualtricsSDKFacade() {
        return qualtricsManager;
    }

    public DisplayAutoExchangedSegmentIdentifierDelegate getSegmentIdentifierDelegate() {
        return displayAutoExchangedSegmentIdentifierDelegate;
    }

    /** The app's cache directory, removed when the app state is reset. */
    public File getCacheFile() {
        return cacheFile;
    }

    // Further names the screens use for the objects above.
    public LoginRepository getAmcRepository() {
        return getLoginRepository();
    }

    public UserSession getSessionManager() {
        return userSession;
    }

    public SfdcPushRegistrar getSfdcDelegate() {
        return getSfdcPushRegistrar();
    }

    public FavoriteOgpController getWebViewActivityDelegate() {
        return getFavoriteOgpController();
    }

    public ReservationUrlBuilder getAirportAccessNavigationDelegate() {
        return getReservationUrlBuilder();
    }

    public AirportStorage getAirportHistoryRepository() {
        return getAirportStorage();
    }

    public AchievementDialogHelper getAmcStatusAchievementDialog() {
        return getAchievementDialogHelper();
    }

    public AmcStatusChecker getAmcStatusDelegate() {
        return getAmcStatusChecker();
    }

    public NeighborhoodDialog getAmcStatusNeighborhoodDialog() {
        return getNeighborhoodDialog();
    }

    public AirportListProvider getBookFlightsAirportListApi() {
        return getAirportListProvider();
    }

    public CampaignBannerStorage getBookFlightsCampaignBannerRepository() {
        return getCampaignBannerStorage();
    }

    public RefreshPolicy getCallAPIController() {
        return getRefreshPolicy();
    }

    public String getUserHashId() {
        return userHashId;
    }

    public CheckinTimeChecker getCheckinEligibleTimeManager() {
        return getCheckinTimeChecker();
    }

    public ConnectingGateFetcher getConnectingGateDelegate() {
        return getConnectingGateFetcher();
    }

    public FlightStatusMapper getDetailsViewModelFactory() {
        return getFlightStatusMapper();
    }

    public MobileTicketMatcher getDomesticGaldeVanDelegate() {
        return getMobileTicketMatcher();
    }

    public DomesticBoardingPassViewHolder getDomesticViewHolder() {
        return getDomesticBoardingPassViewHolder();
    }

    public EBookApiClient getEBookAPI() {
        return getEBookApiClient();
    }

    public EBookSdkFacade getEBookSDKFacade() {
        return getEBookSdkFacade();
    }

    public FlightStatusService getFlightStatusApi() {
        return getFlightStatusService();
    }

    public AirportInfoFormatter getFlightStatusHtmlFactory() {
        return getAirportInfoFormatter();
    }

    public FlightStatusErrorMessages getFlightStatusMessageHandler() {
        return getFlightStatusErrorMessages();
    }

    public GaldeVanApiClient getGaldeVanApi() {
        return getGaldeVanApiClient();
    }

    public RecommendAutoUpdateChecker getHomeActivityDelegate() {
        return getRecommendAutoUpdateChecker();
    }

    public InternationalBoardingPassViewHolder getInternationalViewHolder() {
        return getInternationalBoardingPassViewHolder();
    }

    public LiveDataProvider.LiveDataPoster getLiveDataUpdater() {
        return getLiveDataPoster();
    }

    public ReservationLogger getLoggerPresenter() {
        return getReservationLogger();
    }

    public ActionLogger getActionLogger() {
        return new ActionLogger(getReservationLogger());
    }

    public OgpFetcher getOgpDataGenerator() {
        return getOgpFetcher();
    }

    public PushRegistrar getPushDelegate() {
        return getPushRegistrar();
    }

    public RecommendUpdater getRecommendDelegate() {
        return getRecommendUpdater();
    }

    public RecommendPreferences getRecommendRepository() {
        return getRecommendPreferences();
    }

    public RecommendCategoryViews getRecommendSelectCategoryAreaViewHolder() {
        return getRecommendCategoryViews();
    }

    public RecommendCategoryController getRecommendSelectCategoryListeners() {
        return getRecommendCategoryController();
    }

    public AppSystemHelper getRequestOsFacade() {
        return getAppSystemHelper();
    }

    public ReservationPreferences getReservationListRepository() {
        return getReservationPreferences();
    }

    public ReservationUrlBuilder2 getSeamlessConnectionManager() {
        return getReservationUrlBuilder2();
    }

    public FlightStatusSummaryMapper getSummaryViewModelFactory() {
        return getFlightStatusSummaryMapper();
    }

    public TimelineUpdater getTimelineDelegate() {
        return getTimelineUpdater();
    }

    public TimelineCache.TimelineEditor getTimelineInfoUpdater() {
        return getTimelineEditor();
    }

    public TimelineListStore getTimelineRegistrationManager() {
        return getTimelineListStore();
    }

    public BasicAuthAppDatabase getBasicAuthRepository() {
        return basicAuthAppDatabase;
    }

    public RecommendMapController getTopMapHtmlWebViewDelegate() {
        return getRecommendMapController();
    }

    public ReservationSegmentCache getTreeSetUpdater() {
        return getReservationSegmentCache();
    }

    public CongestionGuideLauncher getVacanDelegate() {
        return getCongestionGuideLauncher();
    }

    public Rx2DomesticReservationsApi getDomesticReservationsApi() {
        return rx2DomesticReservationsApi;
    }

    public Rx2InternationalReservationsApi getInternationalReservationsApi() {
        return rx2InternationalReservationsApi;
    }

    public BoardingTimelineDelegate getBoardingTimelineDelegate() {
        return boardingTimelineDelegate;
    }

    public ReservationSegmentViewModelFactory getReservationSegmentViewModelFactory() {
        return reservationSegmentViewModelFactory;
    }

    public BoardingTimelineViewHolder2 getBoardingTimelineViewHolder2() {
        return boardingTimelineViewHolder2;
    }

    public ScheduledExecutorFactory getScheduledExecutorFactory() {
        return scheduledExecutorFactory;
    }

    public AirportListProvider getAirportListProvider() {
        return airportListProvider;
    }

    public ReservationUrlBuilder2 getReservationUrlBuilder2() {
        return reservationUrlBuilder2;
    }

    public CampaignBannerRefresher getCampaignBannerRefresher() {
        return campaignBannerRefresher;
    }

    public CampaignBannerStorage getCampaignBannerStorage() {
        return campaignBannerStorage;
    }

    public BottomSheetManager getBottomSheetManager() {
        return bottomSheetManager;
    }

    public StarAllianceMemberAirlineProvider getStarAllianceMemberAirlineProvider() {
        return starAllianceMemberAirlineProvider;
    }

    public CachedReservations getCachedReservations() {
        return cachedReservations;
    }

    public CheckinTimeChecker getCheckinTimeChecker() {
        return checkinTimeChecker;
    }

    public TimelineAddFavoriteDialog getTimelineAddFavoriteDialog() {
        return timelineAddFavoriteDialog;
    }

    public ConnectingGateFetcher getConnectingGateFetcher() {
        return connectingGateFetcher;
    }

    public TimelineCategorySelectDialog getTimelineCategorySelectDialog() {
        return timelineCategorySelectDialog;
    }

    public ConnectivityInfo getConnectivityInfo() {
        return connectivityInfo;
    }

    public TimelineUpdater getTimelineUpdater() {
        return timelineUpdater;
    }

    public DeeplinkDelegate getDeeplinkDelegate() {
        return deeplinkDelegate;
    }

    public DiscardChangesDialog getDiscardChangesDialog() {
        return discardChangesDialog;
    }

    public TimelineEventMapper getTimelineEventMapper() {
        return timelineEventMapper;
    }

    /**
     * Builds every dependency in one pass, in dependency order. Each object must be assigned
     * before any later constructor call reads its field, because a field read too early is still
     * null. Only the session, reservation cache, ticket manager and Bluebox steps recover from
     * failure. An exception anywhere else escapes and aborts the ServiceLocator constructor.
     */
    protected void initialize(Context context) {

        // Must come first, because the catch blocks below log their failures through
        // firebaseAnalytics.
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.errorReporter = new ErrorReporter(firebaseAnalytics);
        this.cacheFile = context.getCacheDir();
        // The user's id for the passport scan: random, made on first start and kept in the app's
        // preferences, so it holds no personal data.
        android.content.SharedPreferences appPreferences = context.getSharedPreferences("jp.co.lanvelor.android.tabidachi", 0);
        if (!appPreferences.contains("USER_HASH_ID")) {
            appPreferences.edit().putString("USER_HASH_ID", java.util.UUID.randomUUID().toString()).apply();
        }
        this.userHashId = appPreferences.getString("USER_HASH_ID", null);
        // One TimeSource instance is shared by every time-dependent object below, so swapping it
        // here changes the clock for all of them.
        this.timeSource = new SystemTimeSource();
        this.liveDataPoster = new LiveDataProvider.LiveDataPoster();
        // App-private files directory used as the root of the encrypted session store.
        File storageDir = context.getFilesDir();

        SessionStore store = new MemorySessionStore();
        try {
            // If the encrypted store cannot be created, the MemorySessionStore built above stays
            // in place and the IOException is only logged. Every later consumer of store (session,
            // reservations, tickets, timeline, favorites) then shares that fallback.
            store = new EncryptedFileSessionStore(storageDir);
        } catch (IOException e) {
            Log.e("ServiceLocator", "Exception when instantiating EncryptedFileStorage", e);
        }

        // Created before CookieManager.getInstance() is used below
        new WebView(context);

        try {
            // The session, the cached reservations and the ticket manager all read and write the
            // same store instance, so they must be given this one variable rather than separate
            // stores.
            this.userSession = UserSession.restore(store, CookieManager.getInstance(), Locale.getDefault().getCountry());
        } catch (Exception e) {
            // If restoring fails for any reason, a new session starts on the same store and the
            // failure goes to Firebase. Only an exception from startNew itself would escape
            // initialize.
            this.userSession = UserSession.startNew(store, CookieManager.getInstance(), Locale.getDefault().getCountry());
            Bundle bundle = new Bundle();
            bundle.putString("exception_name", "Fail when loading Session: " + e.getMessage());
            firebaseAnalytics.logEvent("crash_log", bundle);
        }

        try {
            this.cachedReservations = CachedReservations.load(store);
        } catch (Exception e) {
            // If the cache cannot be loaded, it is deleted and replaced by an empty one, so a
            // corrupt cache costs the saved reservations rather than the launch.
            this.cachedReservations = CachedReservations.deleteCacheAndGetEmptyCachedReservations(store);
            Bundle bundle = new Bundle();
            // Falls back to an empty string when there is no session, no user or no amcNumber, so
            // putString never receives a null from this chain.
            bundle.putString("user_id", userSession != null && userSession.getUser() != null && userSession.getUser().amcNumber != null ? userSession.getUser().amcNumber : "");
            bundle.putString("exception_name", "Fail when loading CachedReservations: " + e.getMessage());
            firebaseAnalytics.logEvent("crash_log", bundle);
        }

        // The TealiumClient below is the only consumer of this client in initialize. The Retrofit
        // instances come from ApiClients and do not take it.
        this.okHttpClient = HttpClientFactory.Companion.createHttpClient(context.getString(R.string.staging_id),
                context, 15); //ここでokHttpClientを作っておけば最後までこのクライアントになる

        TealiumClient tealiumApiClient = new TealiumClient(context, this.okHttpClient,
                context.getString(R.string.ANALYTICS_URL));
        // PageTracker wraps the TealiumManager singleton rather than an instance owned by this
        // locator.
        PageTracker pageTracker = new PageTracker(TealiumManager.Companion.getInstance());

        // Needs the restored or new userSession and the shared timeSource. It must exist before
        // the ticket manager is loaded, because both load paths take analytics.
        this.analytics = new AnalyticsTracker(context, this.timeSource, this.userSession, tealiumApiClient, pageTracker);

        // Created before the load attempt because both the normal and the fallback path take this
        // repository.
        this.mobileTicketInfoRepository = new MobileTicketInfoRepository(context);
        try {
            this.mobileTicketRegistrationManager = MobileTicketRegistrationManager.load(store, this.mobileTicketInfoRepository, this.analytics);
        } catch (Exception e) {
            // Same recovery as for the reservations: a failed load deletes the stored data and
            // continues with an empty manager.
            this.mobileTicketRegistrationManager = MobileTicketRegistrationManager.deleteCacheAndGetEmptyMobileTicketRegistrationManager(store, mobileTicketInfoRepository, analytics);
            Bundle bundle = new Bundle();
            bundle.putString("user_id", userSession != null && userSession.getUser() != null && userSession.getUser().amcNumber != null ? userSession.getUser().amcNumber : "");
            bundle.putString("exception_name", "Fail when loading MobileTicketRegistrationManager: " + e.getMessage());
            firebaseAnalytics.logEvent("crash_log", bundle);
        }

        this.domesticBoardingPassViewHolder = new DomesticBoardingPassViewHolder();
        this.boardingTimelineViewHolder2 = new BoardingTimelineViewHolder2();
        this.internationalBoardingPassViewHolder = new InternationalBoardingPassViewHolder();
        this.boardingTimelineViewHolder = new BoardingTimelineViewHolder();
        this.internationalBoardingPassActivityViewHolder = new InternationalBoardingPassActivityViewHolder();

        // Two separate BitmapStorage instances: this one under the app's files directory, the next
        // under its cache directory. Android may clear the cache directory on its own, so anything
        // that must survive belongs in filesBitmapStorage.
        this.filesBitmapStorage = new BitmapStorage(context, context.getFilesDir().toString());
        this.cacheBitmapStorage = new BitmapStorage(context, context.getCacheDir().toString());

        Retrofit galdeVanRetrofit = ApiClients.Companion.getGaldeVanClient(context);
        this.galdeVanApiClient = new GaldeVanApiClient(context, galdeVanRetrofit);
        // Needs cachedReservations and mobileTicketRegistrationManager, whichever path produced
        // them. It must exist before rx2InternationalReservationsApi and reservationRepository,
        // which both take it.
        this.boardingInfoAssigner = new BoardingInfoAssigner(this.galdeVanApiClient, this.cachedReservations, this.mobileTicketRegistrationManager, context, this.timeSource);

        this.internationalQrCodeGenerator = new InternationalQrCodeGenerator();
        this.internationalMobileTicketViewModelFactory = new InternationalMobileTicketViewModelFactory(context);
        this.rx2DomesticReservationsApi = new Rx2DomesticReservationsApi(this.userSession, context, this.timeSource);
        this.rx2InternationalReservationsApi = new Rx2InternationalReservationsApi(this.userSession, context, this.timeSource, this.boardingInfoAssigner);

        this.connectivityInfo = new ConnectivityInfo(context);

        this.blueboxLauncher = new BlueboxLauncher(context);

        // No extra URL handlers are registered. Collections.emptyList() is immutable, so the
        // factory cannot add to this list.
        List<CustomizableWebViewClient.UrlHandler> emptyList = Collections.emptyList();

        // Built before webViewClientFactory, which takes it as a constructor argument.
        deeplinkDelegate = new DeeplinkDelegate(this.analytics, this.timeSource, this.userSession, this.liveDataPoster);
        webViewClientFactory = new WebViewClientFactory(context, userSession, emptyList, deeplinkDelegate, liveDataPoster);

        // Holds the same registration manager instance as boardingInfoAssigner and
        // connectingGateUpdater.
        this.mobileTicketMatcher = new MobileTicketMatcher(this.mobileTicketRegistrationManager, context, this.timeSource);
        this.displayAutoExchangedSegmentIdentifierDelegate = new DisplayAutoExchangedSegmentIdentifierDelegate(context);
        this.reservationSegmentViewModelFactory = new ReservationSegmentViewModelFactory(context, this.timeSource, this.mobileTicketMatcher, this.userSession, displayAutoExchangedSegmentIdentifierDelegate);
        this.airportListProvider = new AirportListProvider();

        this.flightStatusAirportListApi = new FlightStatusAirportListApi();
        // Assigned here because campaignBannerRefresher takes it further down.
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        // One cache instance is shared by ConnectingGateUpdater and ConnectingGateFetcher, so both
        // see the same segments.
        this.reservationSegmentCache = new ReservationSegmentCache();
        this.refreshPolicy = new RefreshPolicy(timeSource);
        // Created early because seamlessCertificateNavigator and boardingTimelineDelegate below
        // both take it.
        this.reservationUrlBuilder2 = new ReservationUrlBuilder2();

        Retrofit flightStatusApiClient = ApiClients.Companion.getFlightStatusClient(context);
        this.flightStatusService = new FlightStatusService(flightStatusApiClient);
        this.flightStatusSummaryMapper = new FlightStatusSummaryMapper(context, timeSource);
        this.flightStatusMapper = new FlightStatusMapper(context, timeSource);
        this.airportInfoFormatter = new AirportInfoFormatter();
        this.flightStatusErrorMessages = new FlightStatusErrorMessages(context);
        this.scheduledExecutorFactory = new ScheduledExecutorFactory();

        this.checkinTimeChecker = new CheckinTimeChecker(this.timeSource);
        this.appSystemHelper = new AppSystemHelper();
        Retrofit pushRetrofit = ApiClients.Companion.getPushClient(context);
        this.pushApiClient = new PushApiClient(context, pushRetrofit);
        Retrofit sfdcPermissionApiClient = ApiClients.Companion.getSfdcClient(context);
        this.sfdcPermissionRepository = new SfdcPermissionRepository(sfdcPermissionApiClient, context);
        this.sfdcPushRegistrar = new SfdcPushRegistrar(context, this.sfdcPermissionRepository, this.appSystemHelper);
        this.failedSegmentStore = new FailedSegmentStore(context);
        this.pushRegistrar = new PushRegistrar(this.pushApiClient, this.userSession, this.sfdcPushRegistrar, this.failedSegmentStore, this.timeSource);

        Retrofit loggerRetrofit = ApiClients.Companion.getLoggerClient(context);
        // Holds the cachedReservations instance assigned above. Since that field is set only once
        // in initialize, the logger and the repository read the same cache.
        this.reservationLogger = new ReservationLogger(new LoggerApi(loggerRetrofit), this.userSession, this.cachedReservations, this.timeSource, context);
        // reservationRepository reaches the cache only through this accessor.
        this.reservationCacheAccessor = new ReservationCacheAccessor(this.cachedReservations);
        Retrofit reservationApiClient = ApiClients.Companion.getMyBookingClient(context);
        this.reservationApi = new ReservationApi(context, reservationApiClient);
        this.messageTraceIdProvider = new MessageTraceIdProvider(context);
        this.nonMemberValidator = new NonMemberInputValidator();
        this.eBookSdkFacade = new EBookSdkFacade();
        this.eBookItemDetailViewHolder = new EBookItemDetailViewHolder(eBookSdkFacade, timeSource);
        Retrofit ebookApiClient = ApiClients.Companion.getEBookTokenClient(context);
        this.eBookApiClient = new EBookApiClient(context, ebookApiClient);
        this.eBookDelegate = new EBookDelegate(this.eBookSdkFacade, this.timeSource);
        Retrofit connectivityApiClient = ApiClients.Companion.getConnectingGateClient(context);
        this.connectingGateRepository = new ConnectingGateRepository(connectivityApiClient, context);
        // Built before the fetcher, which takes the updater and the same segment cache.
        this.connectingGateUpdater = new ConnectingGateUpdater(this.reservationSegmentCache, this.timeSource, this.liveDataPoster, context, this.mobileTicketRegistrationManager);
        this.connectingGateFetcher = new ConnectingGateFetcher(this.timeSource, this.connectingGateRepository, this.connectingGateUpdater, this.reservationSegmentCache, this.connectivityInfo, this.liveDataPoster, context);

        Retrofit campaignApiClient = ApiClients.Companion.getBookFlightsCampaignClient(context);
        CampaignBannerApi2 campaignBannerApi2 = new CampaignBannerApi2(context, campaignApiClient);
        // The mapper and the refresher share this one storage instance, so what the refresher
        // saves is what the mapper reads.
        this.campaignBannerStorage = new CampaignBannerStorage(context, this.timeSource);
        CampaignBannerMapper campaignBannerMapper = new CampaignBannerMapper(this.campaignBannerStorage);
        // Needs localBroadcastManager, which is assigned earlier in initialize.
        this.campaignBannerRefresher = new CampaignBannerRefresher(campaignBannerApi2, campaignBannerMapper, this.campaignBannerStorage, this.localBroadcastManager);

        this.airportStorage = new AirportStorage(context);

        Retrofit appLaunchApiClient = ApiClients.Companion.getAppLaunchClient(context);
        AppLaunchRepository appLaunchRepository = new AppLaunchRepository(appLaunchApiClient, context);
        // appLaunchHandler takes both the network repository above and this local one.
        this.appLaunchInfoRepository = new AppLaunchInfoRepository(context, this.timeSource);

        this.appLaunchHandler = new AppLaunchHandler(appLaunchRepository, this.appLaunchInfoRepository, context, this.timeSource);

        this.qualtricsManager = new QualtricsManager();
        this.topQualtricsDelegate = new TopQualtricsDelegate(this.qualtricsManager, this.userSession);
        // timelineListStore and favoriteListRepository persist through the same store as the
        // session, including the in-memory fallback.
        this.timelineListStore = new TimelineListStore(store);

        this.favoriteListRepository = new FavoriteListRepository(store);

        // Must exist before timelineUpdater, which takes it.
        this.timelineEditor = new TimelineCache.TimelineEditor(context, this.analytics, this.timeSource);

        this.timelineEventMapper = new TimelineEventMapper(context);
        this.timelineUpdater = new TimelineUpdater(this.timelineListStore, this.timelineEditor);

        this.ogpFetcher = new OgpFetcher(context);
        this.originalEventDetailViewHolder = new OriginalEventDetailViewHolder();
        this.timelineTitleEditDialog = new TimelineTitleEditDialog(context);
        this.timelineCategorySelectDialog = new TimelineCategorySelectDialog();

        this.timelineFavoriteDetailViewHolder = new TimelineFavoriteDetailViewHolder();
        this.timelineEditFavoriteView = new TimelineEditFavoriteView();
        this.discardChangesDialog = new DiscardChangesDialog(this.analytics);
        // Wraps the same category dialog instance that getTimelineCategorySelectDialog returns.
        this.timelineAddFavoriteDialog = new TimelineAddFavoriteDialog(this.timelineCategorySelectDialog);

        Retrofit loginApiClient = ApiClients.Companion.getLoginClient(context);
        this.loginApiClient = new LoginApiClient(context, loginApiClient);
        this.loginRepository = new LoginRepository(this.loginApiClient, this.liveDataPoster, context);
        // Shared by amcStatusChecker, achievementDialogHelper and neighborhoodDialog, so all three
        // see one status source.
        this.amcStatusRepository = new AmcStatusRepository(context);
        this.amcStatusChecker = new AmcStatusChecker(context, this.amcStatusRepository, this.timeSource);

        this.achievementDialogHelper = new AchievementDialogHelper(context, this.userSession, this.amcStatusRepository);
        this.neighborhoodDialog = new NeighborhoodDialog(context, this.userSession, this.amcStatusRepository);

        this.standbyNotifyBottomSheet = new StandbyNotifyBottomSheet();
        this.reservationUrlBuilder = new ReservationUrlBuilder(this.userSession);

        // Needs reservationUrlBuilder2 and userSession. It must be assigned before
        // boardingTimelineDelegate, which takes it.
        seamlessCertificateNavigator = new SeamlessCertificateNavigator(
                this.reservationUrlBuilder2,
                this.userSession,
                context
        );
        boardingTimelineDelegate = new BoardingTimelineDelegate(
                this.reservationUrlBuilder2,
                this.seamlessCertificateNavigator
        );
        this.congestionGuideLauncher = new CongestionGuideLauncher(this.analytics);
        this.favoriteOgpController = new FavoriteOgpController(this.ogpFetcher, this.favoriteListRepository);

        this.reservationPreferences = new ReservationPreferences(context);

        Retrofit recommendApiClient = ApiClients.Companion.getRecommendClient(context);
        this.recommendApi = new RecommendApi(recommendApiClient, context);
        this.recommendPreferences = new RecommendPreferences(context);
        // Takes the same recommendPreferences instance that recommendAutoUpdateChecker is given
        // below.
        this.recommendUpdater = new RecommendUpdater(this.recommendApi, this.recommendPreferences, this.timeSource, this.liveDataPoster, context);

        this.recommendCategoryViews = new RecommendCategoryViews();
        this.recommendCategoryController = new RecommendCategoryController();
        this.recommendMapController = new RecommendMapController(context);
        this.starAllianceMemberAirlineProvider = new StarAllianceMemberAirlineProvider();

        Retrofit baggageTrackingRetrofit = ApiClients.Companion.getBaggageTrackingClient(context);
        this.baggageTrackingApiClient = new BaggageTrackingApiClient(baggageTrackingRetrofit, context);

        // Built after recommendUpdater and recommendPreferences, both of which it takes.
        this.recommendAutoUpdateChecker = new RecommendAutoUpdateChecker(this.timeSource, context, this.recommendPreferences, this.recommendUpdater);
        // Comes late because it needs the cache accessor, both Rx2 reservation APIs,
        // reservationApi and boardingInfoAssigner.
        this.reservationRepository = new ReservationRepository(this.reservationCacheAccessor, this.rx2DomesticReservationsApi, this.rx2InternationalReservationsApi, this.reservationApi, this.timeSource, this.boardingInfoAssigner, context);
        // Needs reservationRepository, so it must stay after that line.
        this.bottomSheetManager = new BottomSheetManager(context, this.reservationRepository, this.standbyNotifyBottomSheet);

        // The developer room's basic-auth store; Room opens the file on first use.
        this.basicAuthAppDatabase = Room.databaseBuilder(context, BasicAuthAppDatabase.class, "basic_auth").build();

        // Runs last so that every field is already assigned even if provisioning throws. Any
        // Exception is caught and logged, so a Bluebox failure never aborts construction.
        try {
            BBProvisionManager bbProvisionManager = new BBProvisionManager(context);
            bbProvisionManager.attemptProvision();
        } catch (Exception e) {
            Bundle bundle = new Bundle();
            // Concatenates the exception itself rather than getMessage(), so the logged text also
            // includes the exception's class name.
            bundle.putString("exception_name", "Fail when provision Bluebox: " + e);
            firebaseAnalytics.logEvent("crash_log", bundle);
        }
    }

}
