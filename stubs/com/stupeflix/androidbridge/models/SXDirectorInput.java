// Stand-in for the rendering engine's director input: a project plus render parameters,
// parcelled as the project class name and the input's Gson JSON.
package com.stupeflix.androidbridge.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SXDirectorInput<T> implements Parcelable {
    public T project;
    public Parameters parameters = new Parameters();

    public SXDirectorInput(Class<T> projectClass) {
        try {
            this.project = projectClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + projectClass.getName(), e);
        }
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.project.getClass().getName());
        dest.writeString(toJson());
    }

    public static final Creator<SXDirectorInput<?>> CREATOR = new Creator<SXDirectorInput<?>>() {
        @Override
        public SXDirectorInput<?> createFromParcel(Parcel source) {
            String className = source.readString();
            String json = source.readString();
            try {
                Class<?> projectClass = Class.forName(className, true, SXDirectorInput.class.getClassLoader());
                return new Gson().fromJson(json, TypeToken.getParameterized(SXDirectorInput.class, projectClass).getType());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("Unknown project class " + className, e);
            }
        }

        @Override
        public SXDirectorInput<?>[] newArray(int size) {
            return new SXDirectorInput<?>[size];
        }
    };

    public static class Parameters {
        public String aspect_ratio;
    }
}
