/*
 * Delivers player events to a client listener on its own background thread instead of the
 * caller's. Callers hand a message type to postEvent. Until the thread's looper is ready there is
 * no handler, so types are queued and later drained in arrival order by onLooperPrepared. Each
 * type maps to a Runnable that reads the player's playback state at the moment it runs and calls
 * the matching listener method, doing nothing if no listener is set. CURRENT_POSITION instead
 * starts timeRunnable, a loop that asks the player's message handler for the position each second
 * until stopTimeUpdates removes it.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.mediaplayer.ExoWrapper.PLAYER_FLOW_STATE;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class ClientEventPoster extends HandlerThread {
  private final String TAG = ClientEventPoster.class.getSimpleName();

  private ExoWrapper player;

  private Handler handler;

  private IMediaPlayBackEventListener listener;


  /**
   * Holds event types posted before the handler exists. postEvent adds to it and onLooperPrepared
   * drains it, so it is a concurrent queue that callers on other threads can add to.
   */
  private Queue<PlayerMessages.MessageType> pendingMessages;


  public ClientEventPoster(ExoWrapper player) {
    super("ClientEventPostThread", Process.THREAD_PRIORITY_BACKGROUND);
    this.player = player;
    this.pendingMessages = new ConcurrentLinkedQueue<>();
    Log.v(TAG, ClientEventPoster.class.getSimpleName() + "ClientEventPostThread created.");
  }

  /**
   * Stops the periodic position updates.
   */
  public void stopTimeUpdates() {
    if (handler != null) {
      Log.v(TAG, ClientEventPoster.class.getSimpleName() + " stopped.");
      // removeCallbacks drops every pending run of timeRunnable, however many were queued, so this
      // ends the loop. It does nothing before the looper is prepared.
      handler.removeCallbacks(timeRunnable);
    }
  }

  @Override
  protected synchronized void onLooperPrepared() {
    Log.v(TAG, "Looper prepared");
    super.onLooperPrepared();

    Log.v(TAG, "Create handler");
    // The no-argument Handler binds to the looper of the current thread, which here is this poster
    // thread, so every Runnable posted later runs on it.
    handler = new Handler();

    // This method and postEvent lock the same object. A concurrent postEvent therefore waits until
    // the queue is drained and then sees a non-null handler, which keeps events in order. The
    // nested postEvent calls re-enter the lock.
    if (pendingMessages != null && pendingMessages.peek() != null) {
      Log.v(TAG, "Remove from pending Queue");
      do {
        postEvent(pendingMessages.poll());
      } while (pendingMessages.peek() != null);
    }
  }

  /**
   * Reschedules itself every second and asks the player for its current position while playing.
   */
  public final Runnable timeRunnable = new Runnable() {
    public final void run() {

      Log.v(TAG, "Post TIME_GET_RUNNABLE");
      // The next run is scheduled before the player is checked, so the loop survives a not-playing
      // tick. stopTimeUpdates below removes this just-posted run again.
      handler.postDelayed(timeRunnable, 1000);

      Log.v(TAG, "sendTimeUpdateToClientHandler()");
      if (player.getPlayer() == null) {
        stopTimeUpdates();
      } else {
        // While paused, nothing is sent, but the loop keeps ticking every 1000 ms.
        if (player.getPlaybackState().isPlaying()) {
          Bundle data = new Bundle();
          data.putInt("MESSAGE_TYPE", PlayerMessages.MessageType.CURRENT_POSITION.ordinal());

          Message message = new Message();
          message.setData(data);
          player.getMessageHandler().processMessage(message);
        }
      }
    }
  };

  final void setListener(IMediaPlayBackEventListener listener) {
    this.listener = listener;

  }


  /**
   * Posts the event to the client listener, or queues it until the handler exists.
   */
  final synchronized void postEvent(final PlayerMessages.MessageType previous) {
    // A null type is rejected with a NullPointerException on both branches: the concurrent queue
    // refuses null, and the switch cannot dispatch on it.
    if (handler == null) {
      Log.v(TAG, "Timer handler is null.Add to Pending queue");
      pendingMessages.add(previous);
    } else {
      // Every case only posts work. Listener calls happen later on the poster thread, and the
      // state they read is the state at run time, not at post time.
      switch (previous) {
        case START:
          handler.post(new Runnable() {
            public final void run() {
              // Start is not reported while the flow state is IMPLICIT_PAUSE. The PAUSE case below
              // uses the same check.
              if (listener != null && player.getPlaybackState().getFlowState() != PLAYER_FLOW_STATE.IMPLICIT_PAUSE) {
                Log.v(TAG, "Posting started");
                listener.onInfo(player, 20001, 0);
              }
            }
          });
          break;
        case STOP:
          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                Log.v(TAG, "Postin stopped");
                // The position is divided by 1000 and cast to int, so 65432 becomes 65.
                listener.onInfo(player, 20000, (int) (player.getPlaybackState().getPosition() / 1000));

              }
            }
          });
          break;
        case PAUSE:
          handler.post(new Runnable() {
            public final void run() {
              if (listener != null && player.getPlaybackState().getFlowState() != PLAYER_FLOW_STATE.IMPLICIT_PAUSE) {
                Log.v(TAG, "Postin Paused");
                listener.onInfo(player, 20002, 0);
              }
            }
          });
          break;
        case PREPARE:
          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                Log.v(TAG, "Sending onPrepare update");
                listener.onPrepared(player);
              }
            }
          });
          break;
        case TIME_UPDATE:
          handler.post(new Runnable() {
            public final void run() {

              Log.v(TAG, "Posting time update: " + (player.getPlaybackState().getPosition() / 1000));
              if (listener != null) {
                listener.onTimeUpdate(player, (int) (player.getPlaybackState().getPosition() / 1000));
              }
            }
          });
          break;
        case GET_BUFFER_PERCENT:
          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                Log.v(TAG, "Sending buffering update");
                listener.onBufferingUpdate(player, player.getPlaybackState().getBufferPercent());
              }

            }
          });
          break;

        case SEEK_TO:
          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                Log.v(TAG, "Postin onSeekComplete");
                listener.onSeekComplete(player);
              }
            }
          });
          break;
        case METADATA_UPDATE:

          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                Log.v(TAG, "Sending onMetadataUpdate.");
                listener.onMetadataUpdate(player);
              }
            }
          });
          break;
        case PLAYBACK_COMPLETED:
          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                Log.v(TAG, "Postin onCompletion");
                listener.onCompletion(player);

              }
            }
          });
          break;
        case IO_ERROR:
          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                Log.v(TAG, "IO Error");
                listener.onError(player, -1004, "Media PlayBack Error");
              }
            }
          });
          break;
        case CURRENT_POSITION:
          Log.v(TAG, "Posting time get runnable");
          // Posting the shared timeRunnable starts the self-rescheduling loop. A second
          // CURRENT_POSITION while one is running adds another run to the handler.
          handler.post(timeRunnable);
          break;
        case SET_AUDIO_STREAM:
          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                Log.v(TAG, "Soundtrack changed");
                listener.onSoundTrackChange(player);
              }
            }
          });
          break;
        case SET_TEXT_STREAM:
          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                Log.v(TAG, "Subtitle changed");
                listener.onSubtitleChange(player);
              }
            }
          });
          break;
        case ENABLE_CC:
          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                Log.v(TAG, "Sending onClosedCaptionEnabledChange.");
                // Closed-caption changes use the same callback as SET_TEXT_STREAM.
                listener.onSubtitleChange(player);
              }
            }
          });

          break;
        case MEDIA_UNSUPPORTED:
          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                listener.onInfo(player, -1010, 0);
              }
            }
          });
          break;
        case ERROR_UNKNOWN:

          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                listener.onInfo(player, 1, 0);
              }
            }
          });
          break;
        case SERVER_DIED:
          handler.post(new Runnable() {
            public final void run() {
              if (listener != null) {
                listener.onInfo(player, 100, 0);
              }
            }
          });
          break;

        // Any other message type is dropped without a callback.
        default:
          break;
      }
    }
  }

  @Override
  public void run() {
    Log.v(TAG, "run for client poster thread called");
    // HandlerThread.run prepares the looper, calls onLooperPrepared and loops until the looper
    // quits. The block below only prepares another looper if none is attached to this thread after
    // that.
    super.run();
    if (Looper.myLooper() == null) {
      Looper.prepare();
      Looper.loop();
    }
  }
}
