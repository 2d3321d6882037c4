package com.soltator.jsonModels;

import java.io.Serializable;

public class PlusCancellationBody implements Serializable {

}
