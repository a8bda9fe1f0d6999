package ru.kg.mapmodule.interfaces;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;

/**
 * Route contract implemented by RouteOverlay. There every setter immediately tries to rebuild the
 * route, so setting start and then end makes two build attempts. createRoute hands over the whole
 * list of via points at once.
 */
public interface IRoute {

        /**
         * Установить стартовую точку
         *
         * @param marker стартовый маркер
         */
        void setStartPoint(GeoPoint marker);

        /**
         * Установить конечную точку
         *
         * @param marker конечный маркер
         */
        void setEndPoint(GeoPoint marker);

        /**
         * Следующая точка в маршруте
         *
         * @param marker промежуточный маркер
         */
        void setViaPoint(GeoPoint marker);

        /**
         * Получить стартовую точку
         *
         * @return стартовый маркер
         */
        GeoPoint getStartPoint();

        /**
         * Получить конечную точку
         *
         * @return конечный маркер
         */
        GeoPoint getEndPoint();

        /**
         * Получить информацию о расстоянии к конечной точке, относительно переданной
         *
         * @param from исходный маркер
         * @return информация о расстоянии
         */
        String getInfoAboutDistanceFromPointToEnd(GeoPoint from);

        /**
         * Очистить текущий маркшрут
         */
        void clearRoute();


        /**
         * Создать маршрут
         */
        void createRoute(ArrayList<GeoPoint> viaPoints);
}
