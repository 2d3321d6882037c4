/*
 * Abstract type with no members of its own. It gathers ApplicationInjector, several Hilt entry
 * points and other interfaces, so a GeneratedComponent of this type can be cast to any of them.
 */
package app.di2;

import app.api.u_2;
import app.api.v_2;
import app.api.w_2;
import app.api.x_2;
import app.api.y_2;

public abstract class AbstractInjectedBase implements ApplicationInjector, co.a_2, cq.a_2, cq.c_2, cq.g_2, cq.h_2,
        cq.i_2, cq.l_2, cq.n_2, cq.o_2, cq.q_2, cq.r_2, cq.t_2, u_2, v_2, w_2, x_2, y_2, dq.a_2, dq.b_2, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
