/**
 * A mutable point with a velocity and a life value, used for positions, offsets and pooled
 * bullets.
 */
final class Particle {
    public float posX;

    public float posY;

    public float life;

    public float velX;

    public float velY;

    public Particle() {
        posX = 0;
        posY = 0;
        life = 0;
        velX = 0;
        velY = 0;
    }

    public Particle(int x, int y, float startLife) {
        posX = x;
        posY = y;
        life = startLife;
        velX = 0;
        velY = 0;
    }
}
