package app.drawable;

import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * Registers itself on an Observable (a reader, a page, the reading preferences) and forwards
 * each update to its owner while the owner is alive; once the owner is gone it unregisters, so
 * the observable never keeps a finished screen.
 */
public class PageObserver implements Observer {

    private final WeakReference<Observer> owner;

    public PageObserver(Observer owner, Observable observable) {
        this.owner = new WeakReference<>(owner);
        if (observable != null) {
            observable.addObserver(this);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        Observer target = owner.get();
        if (target != null) {
            target.update(observable, data);
        } else if (observable != null) {
            observable.deleteObserver(this);
        }
    }
}
