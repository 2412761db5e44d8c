/*
 * Routes scheduler creation and lookup through two optional, replaceable functions. initScheduler
 * builds a scheduler from a Callable, either directly or through the init hook, and rejects a null
 * result. decorateScheduler passes a scheduler through the per-request hook, or returns it
 * unchanged when no hook is set. Each method reads its volatile hook once into a local, so a hook
 * swapped concurrently cannot change between the null check and the call.
 */
package app.scheduling;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.exceptions.Exceptions;

public final class SchedulerHooks {
   // Replaces the scheduler supplied by a Callable when it is first created
   private static volatile Function<Callable<Scheduler>, Scheduler> initHook;
   // Replaces a scheduler each time it is requested
   private static volatile Function<Scheduler, Scheduler> schedulerHook;

   /**
    * Function.apply may throw checked exceptions; Exceptions.propagate rethrows runtime exceptions
    * and errors as they are and wraps checked ones in a RuntimeException.
    */
   static <T, R> R applyHook(Function<T, R> hook, T value) {
      try {
         return hook.apply(value);
      } catch (Throwable e) {
         throw Exceptions.propagate(e);
      }
   }

   static Scheduler applyInitHook(Function<Callable<Scheduler>, Scheduler> hook, Callable<Scheduler> callable) {
      Scheduler scheduler = applyHook(hook, callable);
      if (scheduler == null) {
         throw new NullPointerException("Scheduler Callable returned null");
      } else {
         return scheduler;
      }
   }

   static Scheduler callInitScheduler(Callable<Scheduler> callable) {
      Scheduler scheduler;
      try {
         scheduler = callable.call();
      } catch (Throwable e) {
         throw Exceptions.propagate(e);
      }

      if (scheduler == null) {
         throw new NullPointerException("Scheduler Callable returned null");
      } else {
         return scheduler;
      }
   }

   public static Scheduler initScheduler(Callable<Scheduler> callable) {
      if (callable == null) {
         throw new NullPointerException("scheduler == null");
      } else {
         Function hook = initHook;
         // With no hook the Callable itself is invoked; with a hook, the hook receives the
         // Callable, not the scheduler it would produce.
         return hook == null ? callInitScheduler(callable) : applyInitHook(hook, callable);
      }
   }

   public static Scheduler decorateScheduler(Scheduler scheduler) {
      if (scheduler == null) {
         throw new NullPointerException("scheduler == null");
      } else {
         Function hook = schedulerHook;
         return hook == null ? scheduler : (Scheduler)applyHook(hook, scheduler);
      }
   }
}
