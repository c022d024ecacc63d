package com.cyrofen.base.entity.pai;

/**
 * One picture of a post being published (the upload service only keeps these in a map).
 */
public class Pai_Publish_ImagesEntity {
}
