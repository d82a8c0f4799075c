/*
 * Serves layout configuration through one lazily created shared instance that implements i_2 by
 * forwarding every interface call to a delegate. The delegate is a chain of seven source objects,
 * built innermost first. Each constructor receives the object built just before it, and calls
 * reach the outermost one. The first getInstance call builds that chain from the global
 * ConfigManager, LayoutsConfigHolder and BelsarioContext, and reconfigure later swaps in a chain
 * built from given inputs. Only the device-keyed JSON getters c(String) and d(String) add work,
 * passing the delegate's value through JSONReadHelper with an empty JSONObject as the fallback.
 */
package app.layoutconfig;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.controller.JSONReadHelper;
import tv.belsario.ui.config.source.c_2;
import tv.belsario.ui.config.source.d_2;
import tv.belsario.ui.config.source.e_2;
import tv.belsario.ui.config.source.f_2;
import tv.belsario.ui.config.source.g_2;
import tv.belsario.ui.config.source.h_2;
import tv.belsario.ui.config.source.i_2;

import layoutsconfig.LayoutsConfigHolder;

/**
 * Provides a main point of access to layout configuration.
 */
public final class LayoutConfigProvider implements i_2 {

    /**
     * Null until the first getInstance call, then kept and returned for every later call. Nothing
     * here resets it, so the globals read by the constructor are sampled only once.
     */
    @Nullable
    private static LayoutConfigProvider instance;

    /**
     * Not final because reconfigure replaces it. Every delegated method reads this field at call
     * time, so a replacement takes effect for all later calls on the same instance.
     */
    @NonNull
    private i_2 delegate;

    @NonNull
    public static LayoutConfigProvider getInstance() {
        // The first call runs the private constructor, which builds the chain from global state.
        // Later calls skip construction and return the same object, so holders of the instance
        // keep seeing it.
        if (instance == null) {
            instance = new LayoutConfigProvider();
        }
        return instance;
    }

    private LayoutConfigProvider() {
        // Built from the global ConfigManager, LayoutsConfigHolder and BelsarioContext. These must
        // be initialized before the first getInstance() call.
        delegate = createSource(
                ConfigManager.getInstance(),
                LayoutsConfigHolder.getLayoutsConfig(),
                BelsarioContext.getInstance().getContext());
    }

    /**
     * Builds a new chain on every call and returns only its outermost e_2, keeping no references
     * to the inner objects. The order of construction is fixed because each constructor needs the
     * object built before it. A new layer is added by passing it the previous variable and handing
     * it to the next constructor.
     */
    @NonNull
    private i_2 createSource(@NonNull ConfigManager configManager,
                             @NonNull LayoutsConfig layoutsConfig,
                             @NonNull Context context) {
        // Chain of config sources, each one wrapping the previous one.
        d_2 resourceOverideConfig = new d_2();
        // d_2 takes no arguments and is the innermost object; LayoutsConfig enters the chain only
        // at this second layer.
        g_2 apiOverrideConfig = new g_2(resourceOverideConfig, layoutsConfig);
        // The same ConfigManager is passed to this layer and to the c_2 wrapping it, so both see
        // one shared instance.
        f_2 localSettingsOverrideConfig = new f_2(apiOverrideConfig, configManager);
        c_2 developerDebugOverrideConfig = new c_2(localSettingsOverrideConfig, configManager);
        // h_2 and b_2 receive only the inner chain, with no other input.
        h_2 jsonConfig = new h_2(developerDebugOverrideConfig);
        tv.belsario.ui.config.source.b_2 androidConfig = new tv.belsario.ui.config.source.b_2(jsonConfig);
        // Outermost source needs an android context.
        return new e_2(androidConfig, context);
    }

    /*
        Exposed for testing purposes only.
     */
    @VisibleForTesting
    public void reconfigure(@NonNull ConfigManager configManager,
                     @NonNull LayoutsConfig layoutsConfig,
                     @NonNull Context context) {
        // Replaces the whole chain rather than one layer, so the earlier ConfigManager,
        // LayoutsConfig and Context are dropped. The shared instance returned by getInstance stays
        // the same object.
        delegate = createSource(
                configManager, layoutsConfig, context);
    }


    //Delegated Methods
    @Override
    public boolean o0() {
        // Each delegated method makes one call on the current delegate and returns its result
        // unchanged, with no caching, so results reflect the chain present at the time of the
        // call.
        return delegate.o0();
    }

    @Override
    public boolean t() {
        return delegate.t();
    }

    @Override
    public boolean I() {
        return delegate.I();
    }

    @Override
    public boolean F0() {
        return delegate.F0();
    }

    @Override
    public boolean f1() {
        return delegate.f1();
    }

    /**
     * Int-returning methods such as this one pass the delegate's number straight through; no range
     * or default is applied here.
     */
    @Override
    public int Y0() {
        return delegate.Y0();
    }

    @Override
    public boolean d0() {
        return delegate.d0();
    }

    @Override
    public boolean c1() {
        return delegate.c1();
    }

    @Override
    public int r() {
        return delegate.r();
    }

    @Override
    public boolean h() {
        return delegate.h();
    }

    @Override
    public int v0() {
        return delegate.v0();
    }

    @Override
    public boolean f0() {
        return delegate.f0();
    }

    /**
     * The delegate's raw value and deviceId are handed to JSONReadHelper.readJSONObject.
     * getValueOrDefault is given a fresh empty JSONObject as the default, and the cast returns the
     * result as is. A new default object is created per call, so a caller that adds to it changes
     * nothing shared.
     */
    @Override
    public JSONObject c(String deviceId) {
        // Force a JSON Object
        return (JSONObject) JSONReadHelper.readJSONObject(delegate.c(deviceId), deviceId)
                .getValueOrDefault(new JSONObject());
    }

    /**
     * Same handling as c(String), applied to the delegate's d(String) value, with its own fresh
     * empty JSONObject default per call.
     */
    @Override
    public JSONObject d(String deviceId) {
        // Force a JSON Object
        return (JSONObject) JSONReadHelper.readJSONObject(delegate.d(deviceId), deviceId)
                .getValueOrDefault(new JSONObject());
    }

    @Override
    public boolean H0() {
        return delegate.H0();
    }

    @Override
    public boolean f() {
        return delegate.f();
    }

    @Override
    public int d1() {
        return delegate.d1();
    }

    @Override
    public boolean E() {
        return delegate.E();
    }

    @Override
    public boolean K0() {
        return delegate.K0();
    }

    @Override
    public boolean o() {
        return delegate.o();
    }

    @Override
    public boolean w0() {
        return delegate.w0();
    }

    @Override
    public boolean p0() {
        return delegate.p0();
    }

    @Override
    public boolean J0() {
        return delegate.J0();
    }

    @Override
    public boolean A0() {
        return delegate.A0();
    }

    @Override
    public boolean l() {
        return delegate.l();
    }

    @Override
    public boolean S() {
        return delegate.S();
    }

    @Override
    public boolean Z() {
        return delegate.Z();
    }

    @Override
    public int B() {
        return delegate.B();
    }

    @Override
    public boolean W0() {
        return delegate.W0();
    }

    @Override
    public boolean b() {
        return delegate.b();
    }

    @Override
    public boolean C() {
        return delegate.C();
    }

    @Override
    public boolean j0() {
        return delegate.j0();
    }

    @Override
    public boolean u() {
        return delegate.u();
    }

    @Override
    public boolean g() {
        return delegate.g();
    }

    /**
     * CardLayout getters are marked non-null here, but the value comes from the delegate
     * unchanged; this layer adds no null check.
     */
    @Override
    @NonNull
    public LayoutsConfig.CardLayout Y() {
        return delegate.Y();
    }

    @Override
    @NonNull
    public String n0() {
        return delegate.n0();
    }

    @Override
    @NonNull
    public String K() {
        return delegate.K();
    }

    @Override
    @NonNull
    public String b1() {
        return delegate.b1();
    }

    @Override
    @NonNull
    public String S0() {
        return delegate.S0();
    }

    @Override
    @NonNull
    public String G() {
        return delegate.G();
    }

    @Override
    @NonNull
    public LayoutsConfig.CardLayout L() {
        return delegate.L();
    }

    @Override
    @NonNull
    public String G0() {
        return delegate.G0();
    }

    /**
     * Returns CharSequence rather than String, so callers needing a String must convert it
     * themselves.
     */
    @Override
    @NonNull
    public CharSequence L0() {
        return delegate.L0();
    }

    @Override
    @NonNull
    public String T() {
        return delegate.T();
    }

    @Override
    @NonNull
    public LayoutsConfig.CardLayout z0() {
        return delegate.z0();
    }

    @Override
    @NonNull
    public String z() {
        return delegate.z();
    }

    @Override
    @NonNull
    public CharSequence e0() {
        return delegate.e0();
    }

    @Override
    @NonNull
    public String D() {
        return delegate.D();
    }

    @Override
    @NonNull
    public String m() {
        return delegate.m();
    }

    @Override
    @NonNull
    public String y() {
        return delegate.y();
    }

    @Override
    @NonNull
    public String e1() {
        return delegate.e1();
    }

    @Override
    @NonNull
    public CharSequence s() {
        return delegate.s();
    }

    /**
     * The no-argument c() is a separate overload from c(String): it returns the delegate's
     * CharSequence directly, with no JSONReadHelper step.
     */
    @Override
    @NonNull
    public CharSequence c() {
        return delegate.c();
    }

    @Override
    @NonNull
    public LayoutsConfig.CardLayout a0() {
        return delegate.a0();
    }

    @Override
    @NonNull
    public String p() {
        return delegate.p();
    }

    @Override
    @NonNull
    public String h0() {
        return delegate.h0();
    }

    @Override
    @NonNull
    public String n() {
        return delegate.n();
    }

    @Override
    @NonNull
    public String F() {
        return delegate.F();
    }

    @Override
    @NonNull
    public String Q() {
        return delegate.Q();
    }

    @Override
    @NonNull
    public String Z0() {
        return delegate.Z0();
    }

    @Override
    @NonNull
    public LayoutsConfig.CardLayout y0() {
        return delegate.y0();
    }

    @Override
    @NonNull
    public String l0() {
        return delegate.l0();
    }

    @Override
    @NonNull
    public String c0() {
        return delegate.c0();
    }

    @Override
    @NonNull
    public String V0() {
        return delegate.V0();
    }

    @Override
    @NonNull
    public String C0() {
        return delegate.C0();
    }

    @Override
    @NonNull
    public String i0() {
        return delegate.i0();
    }

    @Override
    @NonNull
    public String a() {
        return delegate.a();
    }

    @Override
    @NonNull
    public String A() {
        return delegate.A();
    }

    @Override
    @NonNull
    public String T0() {
        return delegate.T0();
    }

    @Override
    @NonNull
    public String b0() {
        return delegate.b0();
    }

    @Override
    @NonNull
    public String U() {
        return delegate.U();
    }

    @Override
    @NonNull
    public String I0() {
        return delegate.I0();
    }

    /**
     * Likewise d() is distinct from d(String) and forwards a String without the JSON handling.
     */
    @Override
    @NonNull
    public String d() {
        return delegate.d();
    }

    @Override
    @NonNull
    public String P() {
        return delegate.P();
    }

    @Override
    @NonNull
    public String O() {
        return delegate.O();
    }

    @Override
    @NonNull
    public String R0() {
        return delegate.R0();
    }

    @Override
    @NonNull
    public String Q0() {
        return delegate.Q0();
    }

    @Override
    @NonNull
    public String D0() {
        return delegate.D0();
    }

    @Override
    @NonNull
    public String J() {
        return delegate.J();
    }

    @Override
    @NonNull
    public String m0() {
        return delegate.m0();
    }

    @Override
    @NonNull
    public String i() {
        return delegate.i();
    }

    @Override
    @NonNull
    public String q0() {
        return delegate.q0();
    }

    @Override
    @NonNull
    public String g0() {
        return delegate.g0();
    }

    @Override
    public String W() {
        return delegate.W();
    }

    @Override
    public String M() {
        return delegate.M();
    }

    @Override
    public String u0() {
        return delegate.u0();
    }

    @Override
    public String g1() {
        return delegate.g1();
    }

    @Override
    @NonNull
    public String k() {
        return delegate.k();
    }

    @Override
    @NonNull
    public String M0() {
        return delegate.M0();
    }

    @Override
    @NonNull
    public String a1() {
        return delegate.a1();
    }

    @Override
    @NonNull
    public String U0() {
        return delegate.U0();
    }

    @Override
    @NonNull
    public String s0() {
        return delegate.s0();
    }

    @Override
    @NonNull
    public String v() {
        return delegate.v();
    }

    @Override
    @NonNull
    public String x() {
        return delegate.x();
    }

    /**
     * a(String) forwards deviceId and returns the delegate's String directly.
     */
    @Override
    @NonNull
    public String a(String deviceId) {
        return delegate.a(deviceId);
    }

    /**
     * Unlike c(String) and d(String), this JSON getter returns the delegate's object without
     * passing it through JSONReadHelper, so no empty-object fallback is added here.
     */
    @Override
    @NonNull
    public JSONObject b(String deviceId) {
        return delegate.b(deviceId);
    }

    @Override
    @NonNull
    public String V() {
        return delegate.V();
    }

    @Override
    public boolean j() {
        return delegate.j();
    }

    @Override
    @NonNull
    public String N0() {
        return delegate.N0();
    }

    @Override
    @NonNull
    public String P0() {
        return delegate.P0();
    }

    @Override
    @NonNull
    public String r0() {
        return delegate.r0();
    }

    @Override
    @NonNull
    public String O0() {
        return delegate.O0();
    }

    @Override
    @NonNull
    public String E0() {
        return delegate.E0();
    }

    @Override
    @NonNull
    public String R() {
        return delegate.R();
    }

    @Override
    @NonNull
    public String X0() {
        return delegate.X0();
    }

    @Override
    @NonNull
    public String N() {
        return delegate.N();
    }

    @Override
    @NonNull
    public String X() {
        return delegate.X();
    }

    @Override
    @NonNull
    public String t0() {
        return delegate.t0();
    }

    @Override
    @NonNull
    public String q() {
        return delegate.q();
    }

    @Override
    @NonNull
    public String e() {
        return delegate.e();
    }

    @Override
    public boolean B0() {
        return delegate.B0();
    }

    @Override
    public boolean k0() {
        return delegate.k0();
    }

    @Override
    @NonNull
    public String H() {
        return delegate.H();
    }

    @Override
    public boolean x0() {
        return delegate.x0();
    }

    /**
     * Last delegated getter. An abstract method added to i_2 must also be forwarded here, since
     * this final class implements the interface directly.
     */
    @Override
    @NonNull
    public LayoutsConfig.ChromecastSyncType w() {
        return delegate.w();
    }
}
