/*
 * Wraps the list of mixed cases that one response carries.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.List;

public class MixedCases implements Serializable {

    public List<MixedCase> cases;
}
