package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class VintageToplistRankingBackend implements Serializable {

}
