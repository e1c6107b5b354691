/*
 * A process-wide holder of two switches, both on by default, with plain getters and setters.
 */
package config;

/**
 * 个性化推荐 / 程序化推荐 switches, sent with every ad request as psr / pgr.
 */
public class RecommendConfig {

    private static final RecommendConfig INSTANCE = new RecommendConfig();

    /**
     * volatile, so a change made on one thread is seen by the next read on any other thread
     * without locking.
     */
    private volatile boolean personalRecommend = true;
    private volatile boolean programmaticRecommend = true;

    public static RecommendConfig getInstance() {
        return INSTANCE;
    }

    public boolean getPersonalRecommend() {
        return personalRecommend;
    }

    public void setPersonalRecommend(boolean personalRecommend) {
        this.personalRecommend = personalRecommend;
    }

    public boolean getProgrammaticRecommend() {
        return programmaticRecommend;
    }

    public void setProgrammaticRecommend(boolean programmaticRecommend) {
        this.programmaticRecommend = programmaticRecommend;
    }
}
