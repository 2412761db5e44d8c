package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The ClientEventPostThread class
 * {@link ClientEventPostThread} posts media playback events to the listener set using setEventListener.
 * The client events include prepare, start, pause, stop, seek complete and errors.
 * There is a timer originated in the class which repeatedly updates the current time of playback.
 */
class ClientEventPostThread extends HandlerThread {

  private final String TAG = ClientEventPostThread.class.getSimpleName();
  private Queue<ExoPlayerHandlerThread.MessageType> mPendingQueue;
  private IMediaPlayBackEventListener mMediaPlayBackEventListener;

  // Interval in milliseconds between playback time requests
  private static final int SLEEP_INTERVAL = 1000;

  // Exo wrapper object reference
  private ExoWrapper mExoWrapper;
  /**
   * Created in onLooperPrepared on this thread's looper, so every posted event and listener
   * callback runs on this thread. Until then it is null and events wait in mPendingQueue.
   */
  private Handler mTimerHandler;

  /**
   * Constructor for {@link ClientEventPostThread} to Initialize the exoWrapper member and creates a
   * {@link ConcurrentLinkedQueue}.
   *
   * @param lExoWrapper - Instance of the {@link ExoWrapper}, through which the code can access
   *                    the exo player instance and its state.
   */
  public ClientEventPostThread(ExoWrapper lExoWrapper) {
    // Listener callbacks and time polling run at background priority.
    super("ClientEventPostThread", Process.THREAD_PRIORITY_BACKGROUND);
    mExoWrapper = lExoWrapper;
    mPendingQueue = new ConcurrentLinkedQueue<>();
    Log.v(TAG, ClientEventPostThread.class.getSimpleName()+ "ClientEventPostThread created.");
  }

  void setEventListener(IMediaPlayBackEventListener lMedisPlaybackListener) {
    mMediaPlayBackEventListener = lMedisPlaybackListener;
  }

  /**
   * Reschedules itself on {@link #mTimerHandler} every {@link #SLEEP_INTERVAL} milliseconds
   * and requests the current playback position.
   */
  public final Runnable TIME_GET_RUNNABLE = new Runnable() {
    @Override
    public void run() {
      Log.v(TAG, "Post TIME_GET_RUNNABLE");
      // The next tick is posted before the send because the send may call stopPositionUpdates. Its
      // removeCallbacks must find this repost to end the loop. In the reverse order the loop would
      // keep running.
      mTimerHandler.postDelayed(TIME_GET_RUNNABLE, SLEEP_INTERVAL);
      sendTimeUpdateToClientHandler();
    }
  };

  /**
   * Posts the event to the registered MediaPlayBackEventListener, or queues it
   * until the handler has been created.
   *
   */
  synchronized void postEvent(final ExoPlayerHandlerThread.MessageType mEvent) {
    // The queue is concurrent because events can arrive from other threads before the looper is
    // ready.
    if (mTimerHandler == null) {
      Log.v(TAG, "Timer handler is null.Add to Pending queue");
      mPendingQueue.add(mEvent);
    } else {

      switch (mEvent) {

        case GET_BUFFER_PERCENT:
          mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
              // The listener is read when the runnable executes. An event that runs with no
              // listener set is dropped, not kept.
              if(mMediaPlayBackEventListener != null){
                Log.v(TAG, "Sending buffering update");
                mMediaPlayBackEventListener
                        .onBufferingUpdate(mExoWrapper,
                                mExoWrapper.getPlayerInfo().getBufferedPercent());
              }
            }
          });
          break;

        case TIME_UPDATE:

          mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
              // Elapsed duration is divided by 1000 and truncated, so 65400 is reported as 65.
              Log.v(TAG,"Posting time update: "+mExoWrapper.getPlayerInfo().getCurrentPosition()/1000L);

              if(mMediaPlayBackEventListener != null){
                mMediaPlayBackEventListener
                        .onTimeUpdate(mExoWrapper,
                                (int) (mExoWrapper.getPlayerInfo().getCurrentPosition() / 1000));
              }
            }
          });

          break;

        case SEEK_TO:
          mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
              if(mMediaPlayBackEventListener != null){
                Log.v(TAG, "Postin onSeekComplete");
                mMediaPlayBackEventListener.onSeekComplete(mExoWrapper);
              }
            }
          });
          break;

        case PAUSE:
          mTimerHandler.post(new Runnable() {
            @Override
            public void run() {

              /**
               * An implicit pause is not reported to the listener.
               **/
              if(mMediaPlayBackEventListener != null &&
                      mExoWrapper.getPlayerInfo().getPlayerState() != ExoWrapper.PLAYER_FLOW_STATE.IMPLICIT_PAUSE){
                Log.v(TAG, "Postin Paused");

                mMediaPlayBackEventListener
                        .onInfo(mExoWrapper,
                                20002, 0);
              }
            }
          });
          break;

        case START:
          mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
              // Same IMPLICIT_PAUSE check as PAUSE, so a start is also not reported in that state.
              if(mMediaPlayBackEventListener != null &&
                      mExoWrapper.getPlayerInfo().getPlayerState() != ExoWrapper.PLAYER_FLOW_STATE.IMPLICIT_PAUSE){
                Log.v(TAG, "Posting started");
                mMediaPlayBackEventListener.onInfo(mExoWrapper,
                        20001, 0);
              }
            }
          });
          break;

        case STOP:
          mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
              if(mMediaPlayBackEventListener != null){
                Log.v(TAG, "Postin stopped");
                // Unlike the other onInfo events, stop passes the elapsed duration divided by 1000
                // as the extra value instead of 0.
                mMediaPlayBackEventListener
                        .onInfo(mExoWrapper,
                                20000, (int) (mExoWrapper.getPlayerInfo()
                                        .getCurrentPosition() / 1000));
              }
            }
          });
          break;

        case ERROR_UNKNOWN:
          mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
              if(mMediaPlayBackEventListener != null){
                mMediaPlayBackEventListener.onInfo(mExoWrapper,
                        1, 0);
              }
            }
          });
          break;

        case MEDIA_UNSUPPORTED:
          mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
              if(mMediaPlayBackEventListener != null){
                mMediaPlayBackEventListener
                        .onInfo(mExoWrapper,
                                -1010, 0);
              }
            }
          });
          break;

        case IO_ERROR:
          mTimerHandler.post(new Runnable() {
            @Override
            public void run() {

              if(mMediaPlayBackEventListener != null){
                Log.v(TAG, "IO Error");
                mMediaPlayBackEventListener
                        .onError(mExoWrapper,
                                -1004,
                                "Media PlayBack Error");
              }
            }
          });
          break;

        case SERVER_DIED:
          mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
              if(mMediaPlayBackEventListener != null){
                mMediaPlayBackEventListener.onInfo(mExoWrapper,
                        100, 0);
              }
            }
          });
          break;

        case SET_TEXT_STREAM:
          mTimerHandler.post(new Runnable() {

            @Override
            public void run() {
              if(mMediaPlayBackEventListener != null){
                Log.v(TAG, "Subtitle changed");

                mMediaPlayBackEventListener.onSubtitleChange(mExoWrapper);
              }
            }
          });
          break;

        case SET_AUDIO_STREAM:
          mTimerHandler.post(new Runnable() {

            @Override
            public void run() {
              if(mMediaPlayBackEventListener != null){
                Log.v(TAG, "Soundtrack changed");

                mMediaPlayBackEventListener.onSoundTrackChange(mExoWrapper);
              }
            }
          });
          break;

        case PLAYBACK_COMPLETED:
          mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
              if(mMediaPlayBackEventListener != null){
                Log.v(TAG, "Postin onCompletion");
                mMediaPlayBackEventListener.onCompletion(mExoWrapper);
              }
            }
          });
          break;

        case PREPARE:
          mTimerHandler.post(new Runnable() {
            @Override
            public void run() {
              if(mMediaPlayBackEventListener != null){
                Log.v(TAG, "Sending onPrepare update");
                mMediaPlayBackEventListener.onPrepared(mExoWrapper);
              }
            }
          });
          break;

        case CURRENT_POSITION:
          // Each CURRENT_POSITION event starts another self-rescheduling chain. stopPositionUpdates removes
          // every pending post of the runnable at once.
          Log.v(TAG, "Posting time get runnable");
          mTimerHandler.post(TIME_GET_RUNNABLE);
          break;

        default:break;
      }
    }
  }

  @Override
  protected void onLooperPrepared() {
    Log.v(TAG, "Looper prepared");
    super.onLooperPrepared();
    createHandler();
  }

  /**
   * Must run on this thread: new Handler() binds to the calling thread's looper. Queued events are
   * then replayed in arrival order through postEvent, which now sees a handler.
   */
  protected synchronized void createHandler() {

    Log.v(TAG, "Create handler");
    mTimerHandler = new Handler();

    if (mPendingQueue != null && mPendingQueue.peek() != null) {
      Log.v(TAG,"Remove from pending Queue");
      do {
        postEvent(mPendingQueue.poll());
      } while (mPendingQueue.peek() != null);
    }
  }

  @Override
  public void run() {
    Log.v(TAG, "run for client poster thread called");
    super.run();

    // Invoke a blocking call only if this thread has no looper yet. This is
    // equivalent of using do while loop or while loop
    if (Looper.myLooper() == null) {
      Looper.prepare();
      Looper.loop();
    }
  }

  /**
   * Only cancels the periodic time polling. The thread keeps running, and events already posted
   * are still delivered. Does nothing before the handler exists.
   */
  public void stopPositionUpdates() {
    if (mTimerHandler != null) {
      Log.v(TAG,ClientEventPostThread.class.getSimpleName() + " stopped.");
      mTimerHandler.removeCallbacks(TIME_GET_RUNNABLE);
    }
  }

  /**
   * Method called from {@link #TIME_GET_RUNNABLE} to request the current position from the
   * player handler while playing, so that the time update can in turn be sent to
   * {@link #mMediaPlayBackEventListener}
   */
  private void sendTimeUpdateToClientHandler() {

    Log.v(TAG, "sendTimeUpdateToClientHandler()");

    /**
     * Once the player is gone, the time update posting is discontinued.
     */
    if(mExoWrapper.getPlayer() == null) {
      stopPositionUpdates();
      return;
    }

    // While not playing, the runnable keeps rescheduling every second but sends no request.
    if (mExoWrapper.getPlayerInfo().isActive()) {
      Bundle bundle = new Bundle();
      // The request is identified by the enum ordinal, so reordering MessageType changes the value
      // the player handler receives.
      bundle.putInt("MESSAGE_TYPE", ExoPlayerHandlerThread.MessageType.CURRENT_POSITION.ordinal());

      Message msg = new Message();
      msg.setData(bundle);

      mExoWrapper.getMessageThread().sendMessage(msg);
    }
  }
}
