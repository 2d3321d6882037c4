/*
 * Abstract type with no members that joins many injector and entry-point interfaces into one
 * GeneratedComponent type. These include ShoppingCartInjector and Hilt's activity view-model and
 * fragment-builder entry points. An object of this type can therefore pass the
 * ShoppingCartInjector cast in BaseShoppingCartActivity.injectIfNeeded.
 */
package app.di2;

import com.soltator.checkout.activities.h1_2;
import com.soltator.checkout.activities.s1_2;
import com.soltator.checkout.activities.v0_2;
import com.soltator.checkout.activities.w_2;

import app.clicks.ShoppingCartInjector;
import app.clicks.e1_2;
import app.clicks.g1_2;
import app.clicks.k0_2;
import app.clicks.q0_2;
import app.clicks.t0_2;
import app.clicks.w0_2;
import app.clicks.y0_2;

import app.callbacks2.a0_2;
import app.callbacks2.a9_2;
import app.callbacks2.bd_2;
import app.callbacks2.c8_2;
import app.callbacks2.d0_2;
import app.callbacks2.d3_2;
import app.callbacks2.d8_2;
import app.callbacks2.dd_2;
import app.callbacks2.ed_2;
import app.callbacks2.f7_2;
import app.callbacks2.h2_2;
import app.callbacks2.h3_2;
import app.callbacks2.h6_2;
import app.callbacks2.h7_2;
import app.callbacks2.i3_2;
import app.callbacks2.ia_2;
import app.callbacks2.j3_2;
import app.callbacks2.k3_2;
import app.callbacks2.k9_2;
import app.callbacks2.ka;
import app.callbacks2.l0_2;
import app.callbacks2.l2_2;
import app.callbacks2.l3_2;
import app.callbacks2.l6_2;
import app.callbacks2.m3_2;
import app.callbacks2.p2_2;
import app.callbacks2.qd_2;
import app.callbacks2.r1_2;
import app.callbacks2.s0_2;
import app.callbacks2.t1_2;
import app.callbacks2.t6_2;
import app.callbacks2.t7_2;
import app.callbacks2.ta_2;
import app.callbacks2.td_2;
import app.callbacks2.u_2;
import app.callbacks2.v9;
import app.callbacks2.v_2;
import app.callbacks2.va_2;
import app.callbacks2.x6_2;
import app.callbacks2.x9_2;
import app.callbacks2.y7_2;
import app.callbacks2.z1_2;

import app.home2.j0_2;

/**
 * Several interfaces share a simple name with an imported one, such as app.clicks.h2_2 beside the
 * imported app.callbacks2.h2_2, so they must stay fully qualified here. Because the class is
 * abstract and declares nothing, a concrete subclass has to implement every abstract method these
 * interfaces bring in. Adding an injector interface here is what makes a cast to it from this
 * component type succeed.
 */
public abstract class AllComponents implements in.s_2, u_2, v_2, a0_2, d0_2, l0_2, s0_2, r1_2, t1_2, z1_2, h2_2, l2_2,
        p2_2, d3_2, h3_2, i3_2, j3_2, k3_2, l3_2, m3_2, h6_2, l6_2, t6_2, x6_2, f7_2, h7_2, t7_2, y7_2, c8_2, d8_2,
        a9_2, k9_2, v9, x9_2, ia_2, ka, ta_2, va_2, bd_2, dd_2, ed_2, qd_2, td_2, jn.l_2, jn.v_2, j0_2, lo.c_2, to.k_2,
        to.o_2, com.soltator.checkout.activities.l_2, w_2, com.soltator.checkout.activities.l0_2, v0_2, h1_2,
        com.soltator.checkout.activities.r1_2, s1_2, app.clicks.h_2, app.clicks.l_2, k0_2, q0_2, t0_2, w0_2, y0_2,
        ShoppingCartInjector, e1_2, g1_2, app.clicks.h2_2, bs.a_2, ns.d_2, ps.g_2, qs.c_2, rs.g_2, at.m_2, at.s_2,
        jt.e_2, vt.p_2, vt.q_2, vt.v_2, ju.g_2, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
