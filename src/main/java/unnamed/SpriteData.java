/*
 * Plain holder for sprite size, frame count and Header parts.
 */
package unnamed;

class SpriteData {
    
    short width;
    short height;
    short frames;
    Header[] parts;

    
    
}
