/*
 * Turns gravity-sensor readings into a stream of pending lock commands. A single shared sensor
 * stream is sampled once a second, differenced and reduced to a squared change magnitude. That
 * magnitude feeds two branches. Readings above the threshold emit the injected standard commands,
 * and readings below it schedule a single 0xFF command after 15 seconds unless movement arrives
 * first. The branches are merged and repeats are dropped by first command. Pooled MovementEvent
 * objects carry readings from the listener to the pipeline and are returned to the pool once
 * consumed.
 */
package com.nortafen.kevo.application;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.core.util.Pools;

import com.nortafen.sdk.support.logging.Unilog;
import com.nortafen.sdk.support.protocol.model.commands.Command;
import com.nortafen.sdk.support.protocol.model.commands.CommandValue;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

class PendingCommandObservableFactory {
    /**
     * Compared against a squared magnitude, so no square root is taken. For example, a change of
     * (0.02, 0.01, 0.01) squares to 0.0006 and counts as stopped, while (0.03, 0.02, 0) gives
     * 0.0013 and counts as moving. A value exactly equal to the threshold passes neither filter.
     */
    private static final double STOPPED_STATE_THRESH_SQUARED = 0.001f;

    /**
     * Emitted whole each time movement is detected, and its first element is the one compared when
     * dropping repeats.
     */
    private final Command[] standardCommands;
    private final SensorManager sensorManager;


    PendingCommandObservableFactory(SensorManager sensorManager,
                                    Command[] standardCommands) {
        this.sensorManager = sensorManager;
        this.standardCommands = standardCommands;
    }

    public Observable<Command[]> make() {
        // Without a gravity sensor the stream completes at once and emits nothing.
        Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (gravitySensor == null) return Observable.empty();

        Observable<Double> accelerationChangeObservable = makeMovementDeltaObservable(gravitySensor);
        final Observable<Command[]> toggleCommandObservable = makeTogglePendingCommandObservable(accelerationChangeObservable);
        // Both branches subscribe to the same shared sensor stream, so only one listener is
        // registered while either is active.
        Observable<Command[]> sleepPendingCommandObservable = makeSleepPendingCommandObservable(accelerationChangeObservable, toggleCommandObservable);
        //Distinct until changed compares the first command to see if they have changed.
        return toggleCommandObservable.mergeWith(sleepPendingCommandObservable).distinctUntilChanged((previous, current) -> previous[0].equals(current[0]));
    }

    /**
     * Each stopped reading starts its own 15-second timer through flatMap. Any movement emission
     * before a timer fires cancels that pending sleep command.
     */
    private Observable<Command[]> makeSleepPendingCommandObservable(Observable<Double> accelerationChangeObservable, Observable<Command[]> togglePendingCommandObservable) {
        return accelerationChangeObservable
        .filter(k -> k < STOPPED_STATE_THRESH_SQUARED)
        .map(k -> new CommandValue((byte) 0xFF))
        .flatMap((Function<Command, ObservableSource<Command[]>>) command -> {
            Observable<Command[]> o = Observable.just(new Command[]{command});
            o = o.delay(15, TimeUnit.SECONDS);
            // togglePendingCommandObservable is derived from the shared stream, so this
            // subscription adds no second sensor registration.
            o = o.takeUntil(togglePendingCommandObservable);
            return o;
        });
    }

    /**
     * Maps each moving reading to the same array instance rather than a copy.
     */
    private Observable<Command[]> makeTogglePendingCommandObservable(Observable<Double> accelerationChangeObservable) {
        return accelerationChangeObservable.filter(k -> k > STOPPED_STATE_THRESH_SQUARED)
        .map(k -> {
            return standardCommands;
        });
    }


    /**
     * The listener is created per subscription, registered on subscribe and unregistered on
     * disposal. With share(), this happens on the first subscriber and after the last one
     * disposes. sample keeps only the latest reading in each one-second window and emits nothing
     * for a window with no new reading.
     */
    private Observable<Double> makeMovementDeltaObservable(Sensor gravitySensor) {
        Observable<Double> accelerationChangeObservable = Observable.using(new Callable<MovementEventEmittingSensorEventListener>() {
            @Override
            public MovementEventEmittingSensorEventListener call() {
                return new MovementEventEmittingSensorEventListener();
            }
        }, new MotionEventObservableFactory(gravitySensor, sensorManager), new Consumer<MovementEventEmittingSensorEventListener>() {
            @Override
            public void accept(MovementEventEmittingSensorEventListener sensorEventListener) {
                sensorManager.unregisterListener(sensorEventListener);
            }
        })
        .sample(1, TimeUnit.SECONDS)
        /*
        Computes change in acceleration.  To test if we are stopped, we'll check if the change is below a certain value.
         */
        .scan(new BiFunction<MovementEvent, MovementEvent, MovementEvent>() {
            @Override
            public MovementEvent apply(MovementEvent previous, MovementEvent current) {
                // Subtracts the event the scan last returned from the new reading, in place, then
                // pools the older one. With no seed, the first reading passes through unchanged,
                // so its magnitude is roughly the full gravity squared and counts as moving.
                current.mDX -= previous.mDX;
                current.mDY -= previous.mDY;
                current.mDZ -= previous.mDZ;
                previous.recycle();
                return current;
            }
        })
        //Converts acceleration to a delta magnitude.
        .map(new Function<MovementEvent, Double>() {
            @Override
            public Double apply(MovementEvent movementEvent) {
                // For example, components (0.01, 0.02, 0.02) give 0.0001 + 0.0004 + 0.0004 =
                // 0.0009.
                double result = movementEvent.mDX * movementEvent.mDX + movementEvent.mDY * movementEvent.mDY + movementEvent.mDZ * movementEvent.mDZ;
                movementEvent.recycle();
                return result;
            }
        }).share();
        return accelerationChangeObservable;
    }

    /**
     * Builds the per-subscription sensor source around the listener resource supplied by
     * Observable.using.
     */
    private static class MotionEventObservableFactory implements Function<MovementEventEmittingSensorEventListener, ObservableSource<? extends MovementEvent>> {
        private final Sensor mSensor;
        private SensorManager mSensorManager;

        MotionEventObservableFactory(Sensor sensor, SensorManager sensorManager) {
            mSensor = sensor;
            mSensorManager = sensorManager;
        }

        @Override
        public ObservableSource<? extends MovementEvent> apply(final MovementEventEmittingSensorEventListener movementEventEmittingSensorEventListener) {
            return Observable.create(new ObservableOnSubscribe<MovementEvent>() {
                @Override
                public void subscribe(ObservableEmitter<MovementEvent> observableEmitter) {
                    // The emitter must be set before registering, because sensor callbacks
                    // dereference it.
                    movementEventEmittingSensorEventListener.setEmitter(observableEmitter);
                    mSensorManager.registerListener(movementEventEmittingSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
                }
            });
        }
    }

    private static class MovementEvent {
        /**
         * Holds at most 15 idle events. When the pool is full, release drops the instance and
         * obtain allocates fresh ones.
         */
        private static final Pools.SimplePool<MovementEvent> sEventPool = new Pools.SimplePool<>(15);
        private double mDX;
        private double mDY;
        private double mDZ;

        private int mAccuracy;

        /**
         * Reuses a pooled event when available. Callers overwrite all fields, because a recycled
         * event keeps its old accuracy.
         */
        public static MovementEvent obtain() {
            MovementEvent e = sEventPool.acquire();
            if (e == null) {
                e = new MovementEvent(0, 0, 0, 0);
            }
            return e;
        }

        /**
         * Zeroes the components before pooling. SimplePool throws IllegalStateException if the
         * instance is already in the pool, which is caught and logged here.
         */
        void recycle() {
            mDX = 0;
            mDY = 0;
            mDZ = 0;
            try {
                sEventPool.release(this);
            } catch (IllegalStateException e) {
                Unilog.e("Tried to recycle an event twice: " + e.getMessage());
            }
        }

        private MovementEvent(double x, double y, double z, int accuracy) {
            this.mDX = x;
            this.mDY = y;
            this.mDZ = z;
            this.mAccuracy = accuracy;
        }


        @Override
        public String toString() {
            return "MovementEvent{" +
            "mDX=" + mDX +
            ", mDY=" + mDY +
            ", mDZ=" + mDZ +
            ", mAccuracy=" + mAccuracy +
            '}';
        }
    }

    /**
     * Pushes each valid gravity reading into the emitter of the subscription that registered it.
     */
    private static class MovementEventEmittingSensorEventListener implements SensorEventListener {
        private ObservableEmitter<MovementEvent> mObservableEmitter;
        private int mAccuracy;

        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            // Ignores any event that is not a three-axis gravity reading.
            if (sensorEvent.sensor.getType() != Sensor.TYPE_GRAVITY || sensorEvent.values.length != 3) {
                return;
            }

            MovementEvent movementEvent = MovementEvent.obtain();
            movementEvent.mDX = sensorEvent.values[0];
            movementEvent.mDY = sensorEvent.values[1];
            movementEvent.mDZ = sensorEvent.values[2];
            // Copies the last accuracy reported through onAccuracyChanged, or 0 before any report.
            movementEvent.mAccuracy = mAccuracy;

            mObservableEmitter.onNext(movementEvent);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {
            String accuracy = "";
            // Codes outside the four known statuses are logged with an empty label but still
            // stored.
            switch (i) {
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                accuracy = "low";
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                accuracy = "medium";
                break;
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                accuracy = "high";
                break;
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                accuracy = "unreliable";
                break;
            default:
                break;
            }
            Unilog.d("Sensor accuracy: " + accuracy);
            mAccuracy = i;
        }

        void setEmitter(ObservableEmitter<MovementEvent> observableEmitter) {
            mObservableEmitter = observableEmitter;
        }
    }
}
