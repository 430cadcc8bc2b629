package com.velnotro.huanji.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * One LiveData per event key. An event reaches the observers registered before it was posted; an
 * observer registered later does not get the last event replayed.
 */
public final class LiveDataBus {

    private static final LiveDataBus INSTANCE = new LiveDataBus();

    /**
     * A plain HashMap: every access goes through the synchronized with(key, type), and each key
     * keeps one LiveData whatever type is asked for.
     */
    private final Map<String, BusLiveData<Object>> bus = new HashMap<>();

    public static LiveDataBus get() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        BusLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new BusLiveData<>();
            bus.put(key, liveData);
        }
        // The cast is unchecked. Two callers using one key with different types share one object,
        // and a type mismatch shows only where a value is read.
        return (MutableLiveData<T>) liveData;
    }

    public MutableLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    private static final class BusLiveData<T> extends MutableLiveData<T> {
        /** counts the values set, so an observer knows which ones came before it */
        private int version;

        @Override
        public void setValue(T value) {
            // The count goes up before dispatch, so observers called inside super.setValue already
            // see the new version.
            version++;
            super.setValue(value);
        }

        @Override
        public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
            // LiveData hands its current value to a newly active observer. Capturing the version
            // here drops that replay and passes on only later values.
            final int startVersion = version;
            super.observe(owner, new Observer<T>() {
                @Override
                public void onChanged(T value) {
                    if (version > startVersion) {
                        observer.onChanged(value);
                    }
                }
            });
        }
    }
}
