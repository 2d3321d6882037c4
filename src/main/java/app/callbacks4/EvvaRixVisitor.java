package app.callbacks4;

import com.soltator.fragments.EvvaRixScoreFragment;

/**
 * Visitor hook that receives a EvvaRixScoreFragment; implementers decide the action.
 */
public interface EvvaRixVisitor {
    void visitEvvaRix(EvvaRixScoreFragment fragment);
}
