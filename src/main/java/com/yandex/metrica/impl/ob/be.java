/*
 * Holds the state of one network request: a list of candidate URLs with a cursor h, the request
 * body and its type code, extra headers, and the response code, body and headers written back
 * after a call. d() advances the cursor and rebuilds the URL from the chosen entry plus the
 * subclass's query parameters. t() reports whether another URL remains and the request has not
 * been cancelled through w(). Subclasses decide success and retry through a() and b().
 */
package com.yandex.metrica.impl.ob;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class be<T extends qs> {

    @NonNull
    public final T i;

    public String a;

    /**
     * Body type code: 1 until a body is set through a(byte[]), which switches it to 2.
     */
    public int b_3 = 1;
    public byte[] d_3;
    public int e;
    public byte[] f;
    public Map<String,List<String>> g;
    public List<String> j;
    public final Map<String, List<String>> c = new HashMap<String, List<String>>();

    /**
     * Starts at -1 so the first d() selects index 0. With two URLs, the first d() uses j[0] and
     * t() is then true (0+1<2); after the second d(), t() is false.
     */
    public int h = -1;
    @Nullable
    public Boolean k;
    public boolean l;
    @Nullable
    public Long m;
    @Nullable
    public Integer n;

    public be(@NonNull final T payload) {
        this.i = payload;
    }

    public void a(@NonNull String key, @NonNull String... values) {
        c.put(key, Arrays.asList(values));
    }

    public void a(long epochTimeInMillis) {
        a(Long.valueOf(epochTimeInMillis));
        // The same instant is also stored converted to seconds, passed through ty.a before boxing.
        a(Integer.valueOf(ty.a(TimeUnit.MILLISECONDS.toSeconds(epochTimeInMillis))));
    }

    @NonNull
    public nj c() {
        return new nl_2().a(h());
    }

    public void d() {
        u();
        e();
    }

    public void f() {
        // override if needed
    }

    public void a(Throwable error) {
        // override if needed
    }

    public abstract boolean a();




    //  Query
    public abstract void a(@NonNull final Uri.Builder builder);




    //  Setters
    public void a(String url) {
        this.a = url;
    }

    public void e() {
        final Uri.Builder builder = Uri.parse(r()).buildUpon();
        a(builder);
        a(builder.build().toString());
    }

    public void a(int responseCode) {
        this.e = responseCode;
    }

    public void b(byte[] body) {
        f = body;
    }

    public void a(Map<String, List<String>> headers) {
        g = headers;
    }

    public void a(List<String> urls) {
        this.j = urls;
    }

    public void a(boolean success) {
        this.k = success;
    }

    public void a(@Nullable Long time) {
        this.m = time;
    }

    public void a(@Nullable Integer time) {
        this.n = time;
    }

    public void a(byte[] bytes) {
        b_3 = 2;
        d_3 = bytes;
    }

    public void g() {
        k = false;
    }




    //  Getters
    public String h() {
        return a;
    }

    public int i() {
        return b_3;
    }

    public byte[] j() {
        return d_3;
    }

    public int k() {
        return e;
    }

    public byte[] l() {
        return f;
    }

    public Map<String, List<String>> m() {
        return g;
    }

    public Map<String, List<String>> B() {
        return c;
    }

    @NonNull
    public String n() {
        // The class name is the key bb uses to keep one queued request per class.
        return this.getClass().getName();
    }

    public boolean p() {
        return k() == 400;
    }

    public boolean b(int code) {
        // Responses 400 and 500 return false; every other code returns true.
        return code != 400 && code != 500;
    }

    public abstract boolean b();

    public int q() {
        return h;
    }

    public String r() {
        return j.get(q());
    }

    public List<String> s() {
        return j;
    }

    public boolean t() {
        return !v() && q() + 1 < j.size();
    }

    @VisibleForTesting
    public void u() {
        h++;
    }

    public boolean o() {
        return false;
    }

    public boolean v() {
        return l;
    }

    public void w() {
        l = true;
    }

    public boolean x() {
        return k != null && k;
    }

    public boolean y() {
        return k != null;
    }

    @Nullable
    public Long z() {
        return m;
    }

    @Nullable
    public Integer A() {
        return n;
    }

}
