/*
 * Plain data holder for one capture point's settings; all fields are private and the class
 * declares no methods.
 */
package com.quatato.android.infrastructure.server.entitys;

/**
 * A class containing the data of a capture point.
 */
public class CapturePointData{
    private String id;
    private String typeName;
    /**
     * Primitive int, so it is zero when never set.
     */
    private int captureDelay;
    private String captureType;
    private String domainType;
    private String interactionId;
    /**
     * Primitive, so false unless set.
     */
    private boolean enabled;
    private String path;
    private String pageRef;
    private String elementName;
    private String elementType;
    private String capturePhase;
    private String attribute;
    private String propositionId;
    private String propositionRef;
    private String name;
    private String dataAdapterAttributeId;
}
