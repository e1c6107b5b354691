/*
 * Moves beans through Parcels as JSON. write stores a bean's Gson form as one string, and
 * createFromParcel reads that one string back into the class given to the constructor. A bean's
 * writeToParcel should call write and its CREATOR should use this class with the same type, so the
 * string written is the string read.
 */
package com.meltara.speech.voicereadsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.voice.input.GsonHolder;

/**
 * 接口返回的数据类在页面之间以 Parcelable 传递：写入时存为 JSON，读出时按类型解析回来。
 */
public class JsonParcelCreator<T> implements Parcelable.Creator<T> {

    private final Class<T> type;

    public JsonParcelCreator(Class<T> type) {
        this.type = type;
    }

    public static void write(Parcel dest, Object bean) {
        dest.writeString(GsonHolder.gson.toJson(bean));
    }

    @Override
    public T createFromParcel(Parcel source) {
        return GsonHolder.gson.fromJson(source.readString(), type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T[] newArray(int size) {
        // Array.newInstance builds a real array of the given class, so the unchecked cast matches
        // the runtime type.
        return (T[]) java.lang.reflect.Array.newInstance(type, size);
    }
}
